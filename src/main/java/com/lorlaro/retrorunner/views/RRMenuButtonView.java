/*
 * A vertical, centred menu button with an icon above a label, whose content comes from layout XML
 * attributes or from SetTitle. Subclasses swap its inner layout by overriding getLayoutResId,
 * which init calls from every constructor.
 */
package com.lorlaro.retrorunner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.R;

public class RRMenuButtonView extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;

    public RRMenuButtonView(Context context) {
        super(context);

        init(null, 0);
    }

    public RRMenuButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(attrs, 0);
    }

    public RRMenuButtonView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs, defStyle);
    }

    private void init(@Nullable AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        var inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutResId(), this, true);

        iconView = findViewById(R.id.emu_menu_button_icon);
        labelView = findViewById(R.id.emu_menu_button_label);

        // Without XML attributes, as in the one-argument constructor, the icon and label keep
        // whatever the inflated layout sets.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmuMenuButtonView);

            String title = a.getString(R.styleable.EmuMenuButtonView_title);
            Drawable icon = a.getDrawable(R.styleable.EmuMenuButtonView_icon);

            iconView.setImageDrawable(icon);
            labelView.setText(title);

            // The TypedArray is recycled once both values are read, and no reads may follow.
            a.recycle();
        }

        setFocusable(true);
        // The button can take focus through key navigation, while a touch does not move focus onto
        // it.
        setFocusableInTouchMode(false);
        setBackgroundResource(R.drawable.rr_menu_item_background);
    }

    public void SetTitle(String title) {
        labelView.setText(title);
    }

    /**
     * Called during construction, so overrides must return a constant and not depend on instance
     * fields.
     */
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.rr_emu_menu_button_view;
    }
}
