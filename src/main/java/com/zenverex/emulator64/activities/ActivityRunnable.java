package com.zenverex.emulator64.activities;

import android.view.KeyEvent;
import android.widget.Spinner;

/**
 * Runs one of several posted actions, chosen by {@code kind}.
 */
public final class ActivityRunnable implements Runnable {
    /**
     * Selects the action in run(): 0 refreshes the gamepad QR code, 1 runs the main activity's
     * post-run step, and any other value sizes a spinner's drop-down.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * The callback must have the type its kind expects, or run() throws ClassCastException.
     */
    public ActivityRunnable(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        KeyEvent.Callback obj = this.target;
        switch (this.kind) {
            case 0:
                ((GamepadConnectActivity) obj).updateQrCode();
                return;
            case 1:
                ((MainActivity) obj).onPostRun();
                return;
            default:
                int i2 = StartGameActivity.defaultValue;
                Spinner spinner = (Spinner) obj;
                // Match the drop-down width to the spinner once it has been laid out
                spinner.setDropDownWidth(spinner.getWidth());
                return;
        }
    }
}
