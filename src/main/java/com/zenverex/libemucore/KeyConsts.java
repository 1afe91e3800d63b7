/*
 * Builds default maps from logical button names to Android KeyEvent key codes for each emulated
 * platform. getDefaultPlatformKeys creates a new HashMap and fills in the d-pad and a/b entries
 * shared by all platforms. It then lets one platform helper add entries. A helper's put on a name
 * already present replaces the common code. Helpers write only into the map they are given and
 * return nothing.
 */
package com.zenverex.libemucore;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class KeyConsts {
    /**
     * Adds c and d on X and Y, while a and b keep A and B from the common set, so all four face
     * buttons are named.
     */
    private static void getDefaultArcadeKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("c", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("d", KeyEvent.KEYCODE_BUTTON_Y);
    }

    /**
     * Runs first for every platform: the four d-pad directions, a on A and b on B. PS and PSP
     * remove a and b again, and MAME and N64 remap them.
     */
    private static void getDefaultCommonKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("left", KeyEvent.KEYCODE_DPAD_LEFT);
        defaultKeys.put("up", KeyEvent.KEYCODE_DPAD_UP);
        defaultKeys.put("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        defaultKeys.put("down", KeyEvent.KEYCODE_DPAD_DOWN);

        defaultKeys.put("a", KeyEvent.KEYCODE_BUTTON_A);
        defaultKeys.put("b", KeyEvent.KEYCODE_BUTTON_B);
    }

    /**
     * Maps start but no select, and adds x, y, l1 and r1; a and b stay from the common set.
     */
    private static void getDefaultDCKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("x", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("y", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
    }

    /**
     * Only adds select and start to the common set.
     */
    private static void getDefaultFCKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);
    }

    /**
     * Adds select, start and the two shoulder buttons l1 and r1.
     */
    private static void getDefaultGBAKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
    }

    /**
     * Shared by "gb" and "gbc"; like FC, it adds only select and start.
     */
    private static void getDefaultGBKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);
    }

    /**
     * Keeps a and b on A and B, puts c on X and x on Y, and moves y and z to the L1 and R1
     * shoulders.
     */
    private static void getDefaultMDKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("c", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("x", KeyEvent.KEYCODE_BUTTON_Y);

        defaultKeys.put("y", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("z", KeyEvent.KEYCODE_BUTTON_R1);
    }

    /**
     * Used for both "mame" and "mameplus". It overwrites the common a and b, putting a on Y and b
     * on X, x and y on B and A, and c and z on L1 and R1.
     */
    private static void getDefaultMameKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("a", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("b", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("c", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("x", KeyEvent.KEYCODE_BUTTON_B);
        defaultKeys.put("y", KeyEvent.KEYCODE_BUTTON_A);
        defaultKeys.put("z", KeyEvent.KEYCODE_BUTTON_R1);
    }

    /**
     * Has no select. It overwrites a to B and b to Y, puts c1 on A and c4 on X, z on L2 and c on
     * R2.
     */
    private static void getDefaultN64Keys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);
        defaultKeys.put("a", KeyEvent.KEYCODE_BUTTON_B);

        defaultKeys.put("b", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("c1", KeyEvent.KEYCODE_BUTTON_A);

        defaultKeys.put("c4", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);

        defaultKeys.put("z", KeyEvent.KEYCODE_BUTTON_L2);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);

        defaultKeys.put("c", KeyEvent.KEYCODE_BUTTON_R2);
    }

    /**
     * Adds select, start, x, y, l1 and r1, the same set as SFC.
     */
    private static void getDefaultNDSKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("x", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("y", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
    }

    /**
     * Gets the same eight entries as the fallback layout, including both l1/l2 and r1/r2.
     */
    private static void getDefaultPCEKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("x", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("y", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("l2", KeyEvent.KEYCODE_BUTTON_L2);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
        defaultKeys.put("r2", KeyEvent.KEYCODE_BUTTON_R2);
    }

    /**
     * Removes the common a and b before naming cross, circle, square and triangle on A, B, X and
     * Y, so a PS map has no a or b key; it also maps l2 and r2.
     */
    private static void getDefaultPSKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.remove("a");
        defaultKeys.remove("b");
        defaultKeys.put("cross", KeyEvent.KEYCODE_BUTTON_A);
        defaultKeys.put("circle", KeyEvent.KEYCODE_BUTTON_B);
        defaultKeys.put("square", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("triangle", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("l2", KeyEvent.KEYCODE_BUTTON_L2);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
        defaultKeys.put("r2", KeyEvent.KEYCODE_BUTTON_R2);
    }

    /**
     * Same as PS but without l2 and r2, so only the L1 and R1 shoulders are named.
     */
    private static void getDefaultPSPKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.remove("a");
        defaultKeys.remove("b");
        defaultKeys.put("cross", KeyEvent.KEYCODE_BUTTON_A);
        defaultKeys.put("circle", KeyEvent.KEYCODE_BUTTON_B);
        defaultKeys.put("square", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("triangle", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
    }

    /**
     * Fallback for any name not matched below, adding select, start, x, y and all four shoulder
     * and trigger buttons.
     */
    private static void getDefaultRetroKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("x", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("y", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("l2", KeyEvent.KEYCODE_BUTTON_L2);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
        defaultKeys.put("r2", KeyEvent.KEYCODE_BUTTON_R2);
    }

    /**
     * Adds x, y, l1 and r1 on top of select and start.
     */
    private static void getDefaultSFCKeys(Map<String, Integer> defaultKeys) {
        defaultKeys.put("select", KeyEvent.KEYCODE_BUTTON_SELECT);
        defaultKeys.put("start", KeyEvent.KEYCODE_BUTTON_START);

        defaultKeys.put("x", KeyEvent.KEYCODE_BUTTON_X);
        defaultKeys.put("y", KeyEvent.KEYCODE_BUTTON_Y);
        defaultKeys.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        defaultKeys.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
    }

    /**
     * Matches names ignoring case. Any unknown name, empty included, gets the retro layout, and a
     * null name throws NullPointerException at the first equalsIgnoreCase. Example "PS" yields the
     * d-pad, select, start, cross, circle, square, triangle, l1, l2, r1 and r2, with no a or b.
     */
    public static Map<String, Integer> getDefaultPlatformKeys(String platformName) {
        Map<String, Integer> defaultKeys = new HashMap<>();

        // Must run before the platform helper, since PS and PSP remove the a and b added here and
        // other helpers overwrite them.
        getDefaultCommonKeys(defaultKeys);

        if (platformName.equalsIgnoreCase("fc")) {
            getDefaultFCKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("sfc")) {
            getDefaultSFCKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("arcade")) {
            getDefaultArcadeKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("mame")) {
            getDefaultMameKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("mameplus")) {
            getDefaultMameKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("md")) {
            getDefaultMDKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("ps")) {
            getDefaultPSKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("gba")) {
            getDefaultGBAKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("gbc") || platformName.equalsIgnoreCase("gb")) {
            getDefaultGBKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("nds")) {
            getDefaultNDSKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("psp")) {
            getDefaultPSPKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("n64")) {
            getDefaultN64Keys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("dc")) {
            getDefaultDCKeys(defaultKeys);
        } else if (platformName.equalsIgnoreCase("pce")) {
            getDefaultPCEKeys(defaultKeys);
        } else {
            getDefaultRetroKeys(defaultKeys);
        }

        return defaultKeys;
    }
}
