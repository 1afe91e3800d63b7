/*
 * Turns a VPPlatformLayoutMeta into VPComponent nodes sized for a given view. createComponents
 * walks the layout's metas in order. It makes a VPJoystick for stick and d-pad types, or a plain
 * VPComponent whose key and images come from buttonMetas, then copies size, grid cell, label and
 * any fixed position onto it. Fill buttonMetas and context before the call: types missing from
 * buttonMetas are dropped, and a null context leaves nodes without images. After the optional
 * auto-arrangement every node has its origin recorded, so reset() returns it there.
 */
package com.lorlaro.libdroidvirualpad;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorlaro.libdroidvirualpad.layouts.VPLayoutMeta;
import com.lorlaro.libdroidvirualpad.layouts.VPPlatformLayoutMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the pad's nodes from a layout: each layout node's type picks its images and key from
 * buttonMetas (types without an entry, other than sticks, are skipped).
 */
public class VPComponentCreator {

    /** Node types; the ordinal is the node id stored in layout files. */
    public enum VPComponentType {
        /**
         * NONE holds ordinal 0, so the first real type is 1; inserting or reordering entries
         * shifts every id that is also used as an override key.
         */
        NONE,
        DPAD,
        BUTTON_A,
        BUTTON_B,
        BUTTON_C,
        BUTTON_D,
        BUTTON_X,
        BUTTON_Y,
        BUTTON_Z,
        BUTTON_L,
        BUTTON_L2,
        BUTTON_L3,
        BUTTON_R,
        BUTTON_R2,
        BUTTON_R3,
        BUTTON_SELECT,
        BUTTON_START,
        BUTTON_SWAP_SCREEN,
        BUTTON_MENU,
        JOYSTICK_LEFT,
        JOYSTICK_RIGHT,
        BUTTON_QUICK_SAVE,
        BUTTON_FAST_FORWARD,
        BUTTON_MACRO1,
        BUTTON_MACRO2,
        BUTTON_MACRO3,
        BUTTON_MACRO4,
        NDS_MIC,
    }

    /** Which face-button set a platform uses. */
    public enum ButtonMetaType {
        Normal,
        MD,
        Arcade6,
    }

    /** Images (normal, pressed) and the key code of a button type. */
    public static class ButtonMeta {
        public final int normalRes;
        public final int pressedRes;
        public final int keyCode;

        public ButtonMeta(int normalRes, int pressedRes, int keyCode) {
            this.normalRes = normalRes;
            this.pressedRes = pressedRes;
            this.keyCode = keyCode;
        }
    }

    public Context context;
    public final Map<VPComponentType, ButtonMeta> buttonMetas = new HashMap<>();

    /**
     * Node sizes at most 1 are fractions of the view; labels in overrides (by node id) are drawn
     * on the buttons.
     */
    public ArrayList<VPComponent> createComponents(VPPlatformLayoutMeta layout, int width, int height, HashMap<Integer, String> overrides) {
        ArrayList<VPComponent> nodes = new ArrayList<>();
        if (layout == null) {
            return nodes;
        }
        for (VPLayoutMeta meta : layout.metas) {
            VPComponent component;
            // Stick types never read buttonMetas, so their keyCode stays 0 and VPJoystick sends
            // d-pad keys or stick positions itself.
            boolean stick = meta.type == VPComponentType.DPAD || meta.type == VPComponentType.JOYSTICK_LEFT
                    || meta.type == VPComponentType.JOYSTICK_RIGHT;
            if (stick) {
                VPJoystick joystick = new VPJoystick();
                joystick.dpad = meta.type == VPComponentType.DPAD;
                joystick.alternateMode = layout.joystick2dpad;
                // The d-pad always gets diagonals; only joysticks follow the layout's
                // dpad8direction flag.
                joystick.eightDirections = layout.dpad8direction || joystick.dpad;
                component = joystick;
            } else {
                ButtonMeta buttonMeta = buttonMetas.get(meta.type);
                if (buttonMeta == null) {
                    continue;
                }
                component = new VPComponent();
                component.keyCode = buttonMeta.keyCode;
                // Without a context the images stay null and VPComponent.draw falls back to a
                // filled circle.
                if (context != null) {
                    component.normalImage = ContextCompat.getDrawable(context, buttonMeta.normalRes);
                    component.pressedImage = ContextCompat.getDrawable(context, buttonMeta.pressedRes);
                }
            }
            // The ordinal is also the key looked up in overrides below.
            component.id = meta.type.ordinal();
            component.align = meta.align;
            component.row = meta.row;
            component.column = meta.column;
            // A size of exactly 1 still counts as a fraction: with a 1920-pixel view, 0.2 gives
            // 384 pixels, 1 gives 1920 and 64 gives 64.
            component.width = (int) (meta.width <= 1 ? meta.width * width : meta.width);
            component.height = (int) (meta.height <= 1 ? meta.height * height : meta.height);
            component.enabled = meta.enabled;
            component.value = meta.value;
            if (overrides != null && overrides.containsKey(component.id)) {
                component.label = overrides.get(component.id);
            }
            // A fixed position marks the node placed, so VPLayout.arrange leaves it where the
            // layout put it.
            if (meta.x >= 0 && meta.y >= 0) {
                component.x = meta.x;
                component.y = meta.y;
                component.markOrigin();
            }
            nodes.add(component);
        }
        if (layout.autoLayout) {
            VPLayout.arrange(nodes, width, height, layout.padding, layout.spacing);
        }
        // markOrigin here makes reset() return arranged nodes to their arranged spot; placed is
        // cleared again so a later arrange call still moves them.
        for (VPComponent component : nodes) {
            if (!component.placed) {
                component.markOrigin();
                component.placed = false;
            }
        }
        return nodes;
    }
}
