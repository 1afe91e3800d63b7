/*
 * Scales the stored view to the given factor through FocusHelper.animateScale when it gains focus,
 * and back to 1.0 when it loses focus.
 */
package com.valranex.common.utils;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final float scale;
    public final View view;

    public FocusScaleListener(View view, float f) {
        this.view = view;
        this.scale = f;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // The view from the constructor is animated, not the view the focus event reports.
        View view2 = this.view;
        if (z) {
            FocusHelper.INSTANCE.animateScale(view2, this.scale);
        } else {
            FocusHelper.INSTANCE.animateScale(view2, 1.0f);
        }
    }
}
