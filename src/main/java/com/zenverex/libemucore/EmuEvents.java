package com.zenverex.libemucore;

/**
 * Holds the listener for game events of the emulator runner (a game ended, play time counted).
 * The runner calls {@link #fire(int)}; the app registers its listener once per process.
 */
public final class EmuEvents {
    public static final int EVENT_GAME_EXIT = 1;
    public static final int EVENT_COUNTER = 2;

    private static volatile Functions.F1<Integer> listener;

    private EmuEvents() {
    }

    public static void setOnEmuEventListener(Functions.F1<Integer> l) {
        listener = l;
    }

    public static Functions.F1<Integer> getOnEmuEventListener() {
        return listener;
    }

    /**
     * Hands the event to the listener, if one is set.
     */
    public static void fire(int event) {
        Functions.F1<Integer> l = listener;
        if (l != null) {
            l.invoke(event);
        }
    }
}
