// Stand-in for the RWidgetHelper library (not served by Maven Central): only the members this app calls.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Background of an R-widget: a rounded rectangle whose fill and border colour follow the view's
 * state (normal, pressed, selected, focused, disabled). Colours left at 0 keep the view's own background.
 */
public class RBaseHelper<T extends View> {
    protected final T mView;
    private float cornerRadius;
    private int backgroundColorNormal, backgroundColorPressed, backgroundColorSelected, backgroundColorFocused,
            backgroundColorUnable;
    private int borderWidthNormal, borderColorNormal, borderColorPressed, borderColorSelected, borderColorFocused;

    /**
     * This stub takes only the view and reads no XML attributes, so every colour, border and
     * corner radius starts at 0 and the view keeps its own background until a setter runs; in
     * RWidgetHelper the helper is also given the context and the view's AttributeSet and reads the
     * layout's attributes when it is built.
     */
    public RBaseHelper(T view) {
        mView = view;
    }

    public T getView() {
        return mView;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public RBaseHelper<T> setCornerRadius(float radius) {
        cornerRadius = radius;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        applyBackground();
        return this;
    }

    public int getBackgroundColorNormal() {
        return backgroundColorNormal;
    }

    public RBaseHelper<T> setBackgroundColorPressed(int color) {
        backgroundColorPressed = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorSelected(int color) {
        backgroundColorSelected = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorFocused(int color) {
        backgroundColorFocused = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorUnable(int color) {
        backgroundColorUnable = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBorderWidthNormal(int width) {
        borderWidthNormal = width;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBorderColorNormal(int color) {
        borderColorNormal = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBorderColorPressed(int color) {
        borderColorPressed = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBorderColorSelected(int color) {
        borderColorSelected = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBorderColorFocused(int color) {
        borderColorFocused = color;
        applyBackground();
        return this;
    }

    private GradientDrawable shape(int fill, int border) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(cornerRadius);
        d.setColor(fill);
        if (borderWidthNormal > 0) d.setStroke(borderWidthNormal, border != 0 ? border : borderColorNormal);
        return d;
    }

    private static int or(int value, int fallback) {
        return value != 0 ? value : fallback;
    }

    /** Builds the state list from the colours set so far (nothing is changed until one is set). */
    protected void applyBackground() {
        boolean any = backgroundColorNormal != 0 || backgroundColorPressed != 0 || backgroundColorSelected != 0
                || backgroundColorFocused != 0 || backgroundColorUnable != 0 || borderWidthNormal > 0;
        if (!any) {
            Drawable bg = mView.getBackground();
            if (bg instanceof GradientDrawable) ((GradientDrawable) bg).setCornerRadius(cornerRadius);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled},
                shape(or(backgroundColorUnable, backgroundColorNormal), borderColorNormal));
        states.addState(new int[]{android.R.attr.state_pressed},
                shape(or(backgroundColorPressed, backgroundColorNormal), borderColorPressed));
        states.addState(new int[]{android.R.attr.state_selected},
                shape(or(backgroundColorSelected, backgroundColorNormal), borderColorSelected));
        states.addState(new int[]{android.R.attr.state_focused},
                shape(or(backgroundColorFocused, backgroundColorNormal), borderColorFocused));
        states.addState(new int[]{}, shape(backgroundColorNormal, borderColorNormal));
        mView.setBackground(states);
    }
}
