package com.lorlaro.libdroidvirualpad.layouts;

import com.lorlaro.libdroidvirualpad.VPComponentCreator.VPComponentType;
import com.lorlaro.libdroidvirualpad.VPLayout;

/**
 * The default pad used when no layout file loads: d-pad bottom left, face buttons bottom right,
 * shoulder buttons above them, select/start bottom centre and the menu button top centre.
 */
public class FullLayoutMeta extends VPPlatformLayoutMeta {
    public FullLayoutMeta() {
        addMeta(VPComponentType.DPAD, VPLayout.ALIGN_LEFT_BOTTOM, 0.2, 0.35, 0, 0);
        addMeta(VPComponentType.BUTTON_L, VPLayout.ALIGN_LEFT_TOP, 0.1, 0.1, 0, 0);
        addMeta(VPComponentType.BUTTON_L2, VPLayout.ALIGN_LEFT_TOP, 0.1, 0.1, 0, 1);
        addMeta(VPComponentType.BUTTON_Y, VPLayout.ALIGN_RIGHT_BOTTOM, 0.08, 0.14, 0, 0);
        addMeta(VPComponentType.BUTTON_X, VPLayout.ALIGN_RIGHT_BOTTOM, 0.08, 0.14, 0, 1);
        addMeta(VPComponentType.BUTTON_B, VPLayout.ALIGN_RIGHT_BOTTOM, 0.08, 0.14, 1, 0);
        addMeta(VPComponentType.BUTTON_A, VPLayout.ALIGN_RIGHT_BOTTOM, 0.08, 0.14, 1, 1);
        addMeta(VPComponentType.BUTTON_R2, VPLayout.ALIGN_RIGHT_TOP, 0.1, 0.1, 0, 0);
        addMeta(VPComponentType.BUTTON_R, VPLayout.ALIGN_RIGHT_TOP, 0.1, 0.1, 0, 1);
        addMeta(VPComponentType.BUTTON_SELECT, VPLayout.ALIGN_CENTER_BOTTOM, 0.1, 0.07, 0, 0);
        addMeta(VPComponentType.BUTTON_START, VPLayout.ALIGN_CENTER_BOTTOM, 0.1, 0.07, 0, 1);
        addMeta(VPComponentType.BUTTON_MENU, VPLayout.ALIGN_CENTER_TOP, 0.08, 0.07, 0, 0);
    }
}
