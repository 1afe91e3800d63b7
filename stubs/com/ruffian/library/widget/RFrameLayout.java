// Stand-in for the RWidgetHelper library (not served by Maven Central): only the members this app calls.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RBaseHelper;

/** A FrameLayout with a state-dependent rounded background (see {@link #getHelper()}). */
public class RFrameLayout extends android.widget.FrameLayout {
    private final RBaseHelper<RFrameLayout> mHelper;

    public RFrameLayout(Context context) {
        this(context, null);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new RBaseHelper<>(this);
    }

    public RBaseHelper<RFrameLayout> getHelper() {
        return mHelper;
    }
}
