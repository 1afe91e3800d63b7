package com.zenverex.libgamecontroller;

import org.json.JSONObject;

import java.util.Map;

/**
 * A physical joystick, or a virtual one (a phone pad over the network, identified by its
 * address).
 */
public class JoyStick {
    /**
     * Virtual joysticks get device ids from this value downwards, away from real device ids.
     */
    public static final int VIRTUAL_DEVICE_ID_BASE = -1000;

    public boolean isVirtual;
    public int DeviceId;
    public String Identifier;
    public String HardwareName;
    public String DeviceName;
    public String DeviceDisplayName;
    public int Pid;
    public int Vid;
    public JoystickKeyMap buttonMap;
    /**
     * Network id of a virtual joystick, such as its last address byte.
     */
    public int ipId;

    /**
     * Gives a virtual joystick its device id from its network id.
     */
    public void translateIpId2DeviceId() {
        DeviceId = VIRTUAL_DEVICE_ID_BASE - ipId;
    }

    /**
     * The user's key remapping as JSON ({"confirm":..,"return":..,"keys":{raw:std}}), or "" when
     * there is none.
     */
    public String getUserKeyMapping() {
        if (buttonMap == null) {
            return "";
        }
        try {
            JSONObject keys = new JSONObject();
            for (Map.Entry<Integer, Integer> entry : buttonMap.getKeyMap().entrySet()) {
                keys.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            JSONObject root = new JSONObject();
            root.put("confirm", buttonMap.Confirm);
            root.put("return", buttonMap.Return);
            root.put("keys", keys);
            return root.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
