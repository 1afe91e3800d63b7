/*
 * The same menu button as its parent, but inflated from the small layout, which it selects by
 * overriding the layout hook the parent calls during construction.
 */
package com.lorlaro.retrorunner.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.R;

public class RRMenuButtonSmallView extends RRMenuButtonView {
    public RRMenuButtonSmallView(Context context) {
        super(context);
    }

    public RRMenuButtonSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RRMenuButtonSmallView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs from the parent constructor before this class's fields are set, so it must not read any
     * of them.
     */
    @LayoutRes
    @Override
    public int getLayoutResId() {
        return R.layout.rr_emu_menu_button_small_view;
    }
}
