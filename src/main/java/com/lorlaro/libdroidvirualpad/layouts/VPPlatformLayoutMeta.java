/*
 * Holds a platform layout's settings, with defaults of a 1920x1080 canvas, padding 40, spacing 20
 * and auto layout on, plus the list of component layout entries; JsonConfigLayoutMeta overwrites
 * these from JSON.
 */
package com.lorlaro.libdroidvirualpad.layouts;

import com.lorlaro.libdroidvirualpad.VPComponentCreator;

import java.util.ArrayList;

public class VPPlatformLayoutMeta {
    public int width = 1920;
    public int height = 1080;
    public int padding = 40;
    public int spacing = 20;

    public boolean joystick2dpad = false;
    public boolean dpad8direction = false;

    public boolean autoLayout = true;// 是否自动布局, default to true

    public boolean valid = true;

    public final ArrayList<VPLayoutMeta> metas = new ArrayList<>();

    public VPPlatformLayoutMeta() {

    }

    public static class Size {
    }

    /**
     * Appends an entry; metas is final, but its contents stay mutable.
     */
    public final void addMeta(VPComponentCreator.VPComponentType type, int align, double width, double height, int row, int column) {
        metas.add(new VPLayoutMeta(type, align, width, height, row, column));
    }
}
