/*
 * Reports to a navigation adapter's tab listener the position of a row that gained focus; loss of
 * focus is ignored, so each move of focus into a row reports once.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

public final class NavFocusListener implements View.OnFocusChangeListener {
    public final NavAdapter adapter;
    public final int position;

    public NavFocusListener(NavAdapter navAdapter, int i) {
        this.adapter = navAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The position passed is the one bound at construction.
            this.adapter.getTabListener().invoke(Integer.valueOf(this.position));
        }
    }
}
