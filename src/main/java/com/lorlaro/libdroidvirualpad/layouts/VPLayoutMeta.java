package com.lorlaro.libdroidvirualpad.layouts;

import com.lorlaro.libdroidvirualpad.VPComponentCreator;

/**
 * One node of a pad layout: its type, the corner it is aligned to (VPLayout.ALIGN_*), its size
 * (a fraction of the view when at most 1, else pixels) and its row and column in that corner's
 * grid. x and y (pixels, -1 = arranged automatically), enabled and value are optional.
 */
public class VPLayoutMeta {
    public final VPComponentCreator.VPComponentType type;
    public final int align;
    public final double width;
    public final double height;
    public final int row;
    public final int column;
    public int x = -1;
    public int y = -1;
    public boolean enabled = true;
    public int value = -1;

    public VPLayoutMeta(VPComponentCreator.VPComponentType type, int align, double width, double height, int row, int column) {
        this.type = type;
        this.align = align;
        this.width = width;
        this.height = height;
        this.row = row;
        this.column = column;
    }
}
