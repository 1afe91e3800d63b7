// Stand-in for the RWidgetHelper library (not served by Maven Central): only the members this app calls.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

import com.ruffian.library.widget.helper.RTextViewHelper;

/** A TextView with a state-dependent background, icon and text colour (see {@link #getHelper()}). */
public class RTextView extends TextView {
    private RTextViewHelper mHelper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new RTextViewHelper(this);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mHelper != null) mHelper.onStateChanged();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mHelper != null) mHelper.onStateChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mHelper != null) mHelper.onStateChanged();
    }
}
