package com.lorlaro.libdroidvirualpad;

import java.util.List;

/**
 * Places nodes automatically: each node sits in a grid (row, column) anchored at the corner or
 * edge centre its align names, with padding from the view edges and spacing between cells. Nodes
 * with a saved position keep it.
 */
public final class VPLayout {
    public static final int ALIGN_LEFT_BOTTOM = 0;
    public static final int ALIGN_RIGHT_BOTTOM = 1;
    public static final int ALIGN_LEFT_TOP = 2;
    public static final int ALIGN_RIGHT_TOP = 3;
    public static final int ALIGN_CENTER_BOTTOM = 4;
    public static final int ALIGN_CENTER_TOP = 5;

    private VPLayout() {
    }

    public static void arrange(List nodes, int width, int height, int padding, int spacing) {
        if (nodes == null) {
            return;
        }
        for (Object node : nodes) {
            VPComponent c = (VPComponent) node;
            if (c.placed) {
                continue;
            }
            int cellW = c.width + spacing;
            int cellH = c.height + spacing;
            boolean right = c.align == ALIGN_RIGHT_BOTTOM || c.align == ALIGN_RIGHT_TOP;
            boolean top = c.align == ALIGN_LEFT_TOP || c.align == ALIGN_RIGHT_TOP || c.align == ALIGN_CENTER_TOP;
            boolean center = c.align == ALIGN_CENTER_BOTTOM || c.align == ALIGN_CENTER_TOP;
            if (center) {
                c.x = width / 2 - cellW + c.column * cellW + spacing / 2;
            } else if (right) {
                c.x = width - padding - (c.column + 1) * cellW + spacing;
            } else {
                c.x = padding + c.column * cellW;
            }
            if (top) {
                c.y = padding + c.row * cellH;
            } else {
                // the cluster's last row touches the bottom padding; row 0 is its top row
                c.y = height - padding - c.height - (countRows(nodes, c) - 1 - c.row) * cellH;
            }
            c.dirty = true;
        }
    }

    /** Rows in the cluster of c (same align), at least 1. */
    private static int countRows(List nodes, VPComponent c) {
        int rows = 1;
        for (Object node : nodes) {
            VPComponent other = (VPComponent) node;
            if (other.align == c.align) {
                rows = Math.max(rows, other.row + 1);
            }
        }
        return rows;
    }
}
