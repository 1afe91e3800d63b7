package com.lorlaro.libdroidvirualpad;

/**
 * Receives what the pad's nodes report: key presses and releases, and stick positions (-1..1).
 */
public interface VPEventCallback {
    void onKeyEvent(VPComponent component, int keyCode, boolean pressed);

    void onStickEvent(VPComponent component, float x, float y);
}
