package com.zenverex.libgamecontroller;

import java.util.HashMap;
import java.util.Map;

/**
 * A joystick's key remapping: raw key code to standard key code, plus the codes that act as
 * Confirm and Return in menus.
 */
public class JoystickKeyMap {
    public int Confirm;
    public int Return;
    public final HashMap<Integer, Integer> keyMap = new HashMap<>();

    public JoystickKeyMap() {
    }

    public JoystickKeyMap(int confirm, int back) {
        this.Confirm = confirm;
        this.Return = back;
    }

    public void setMappedKey(int rawKey, int stdKey) {
        keyMap.put(rawKey, stdKey);
    }

    /**
     * The standard code for rawKey, or 0 when it is not remapped.
     */
    public int getMappedKey(int rawKey) {
        Integer mapped = keyMap.get(rawKey);
        return mapped == null ? 0 : mapped;
    }

    public Map<Integer, Integer> getKeyMap() {
        return keyMap;
    }
}
