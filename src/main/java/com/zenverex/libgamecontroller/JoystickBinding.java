package com.zenverex.libgamecontroller;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Which joystick (by Identifier) each player (0 to getMaxPlayerCount()-1) uses.
 */
public class JoystickBinding {
    public static final int MAX_PLAYER_COUNT = 4;
    public final HashMap<Integer, String> bindMap = new HashMap<>();

    public int getMaxPlayerCount() {
        return MAX_PLAYER_COUNT;
    }

    /**
     * Binds a joystick to a player; the joystick leaves any other player it was bound to.
     */
    public void setBind(int player, String identifier) {
        if (player < 0 || player >= getMaxPlayerCount()) {
            return;
        }
        removeBind(identifier);
        bindMap.put(player, identifier);
    }

    public Map<Integer, String> getBinds() {
        return new HashMap<>(bindMap);
    }

    public void removeBind(String identifier) {
        Iterator<Map.Entry<Integer, String>> it = bindMap.entrySet().iterator();
        while (it.hasNext()) {
            String value = it.next().getValue();
            if (value != null && value.equals(identifier)) {
                it.remove();
            }
        }
    }
}
