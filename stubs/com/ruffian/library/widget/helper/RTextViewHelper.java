// Stand-in for the RWidgetHelper library (not served by Maven Central): only the members this app calls.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Adds to the background helper an icon (a compound drawable) and a text colour that follow the
 * view's state: the selected icon while selected, the pressed one while pressed, else the normal one.
 */
public class RTextViewHelper extends RBaseHelper<TextView> {
    public static final int ICON_DIR_LEFT = 1;
    public static final int ICON_DIR_TOP = 2;
    public static final int ICON_DIR_RIGHT = 3;
    public static final int ICON_DIR_BOTTOM = 4;

    private Drawable iconNormal, iconPressed, iconSelected, iconUnable;
    private int iconWidth, iconHeight;
    private int iconDirection = ICON_DIR_LEFT;
    private int textColorNormal, textColorPressed, textColorSelected, textColorUnable;

    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setIconNormal(Drawable icon) {
        iconNormal = icon;
        onStateChanged();
        return this;
    }

    public Drawable getIconNormal() {
        return iconNormal;
    }

    public RTextViewHelper setIconPressed(Drawable icon) {
        iconPressed = icon;
        onStateChanged();
        return this;
    }

    public Drawable getIconPressed() {
        return iconPressed;
    }

    public RTextViewHelper setIconSelected(Drawable icon) {
        iconSelected = icon;
        onStateChanged();
        return this;
    }

    public Drawable getIconSelected() {
        return iconSelected;
    }

    public RTextViewHelper setIconUnable(Drawable icon) {
        iconUnable = icon;
        onStateChanged();
        return this;
    }

    public RTextViewHelper setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
        onStateChanged();
        return this;
    }

    public RTextViewHelper setIconDirection(int direction) {
        iconDirection = direction;
        onStateChanged();
        return this;
    }

    public RTextViewHelper setTextColorNormal(int color) {
        textColorNormal = color;
        onStateChanged();
        return this;
    }

    public RTextViewHelper setTextColorPressed(int color) {
        textColorPressed = color;
        onStateChanged();
        return this;
    }

    public RTextViewHelper setTextColorSelected(int color) {
        textColorSelected = color;
        onStateChanged();
        return this;
    }

    public RTextViewHelper setTextColorUnable(int color) {
        textColorUnable = color;
        onStateChanged();
        return this;
    }

    /** Shows the icon and text colour of the view's current state; RTextView calls it on each state change. */
    public void onStateChanged() {
        TextView v = mView;
        Drawable icon;
        int color;
        if (!v.isEnabled()) {
            icon = iconUnable != null ? iconUnable : iconNormal;
            color = textColorUnable;
        } else if (v.isPressed()) {
            icon = iconPressed != null ? iconPressed : iconNormal;
            color = textColorPressed;
        } else if (v.isSelected()) {
            icon = iconSelected != null ? iconSelected : iconNormal;
            color = textColorSelected;
        } else {
            icon = iconNormal;
            color = textColorNormal;
        }
        if (color == 0) color = textColorNormal;
        if (color != 0 && v.getCurrentTextColor() != color) v.setTextColor(color);
        if (icon != null) {
            int w = iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth();
            int h = iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight();
            icon.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        }
        if (icon == null && iconNormal == null && iconSelected == null && iconPressed == null) return;
        Drawable[] current = v.getCompoundDrawables();
        Drawable left = iconDirection == ICON_DIR_LEFT ? icon : current[0];
        Drawable top = iconDirection == ICON_DIR_TOP ? icon : current[1];
        Drawable right = iconDirection == ICON_DIR_RIGHT ? icon : current[2];
        Drawable bottom = iconDirection == ICON_DIR_BOTTOM ? icon : current[3];
        if (left != current[0] || top != current[1] || right != current[2] || bottom != current[3]) {
            v.setCompoundDrawables(left, top, right, bottom);
        }
    }
}
