package com.lorlaro.libdroidvirualpad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A node of the virtual pad: a button with a normal and a pressed image (or a drawn circle), a
 * position and size in view pixels, and the key it sends. onTouch takes MotionEvent.ACTION_DOWN
 * for a press, ACTION_UP for a release and ACTION_MOVE for a move.
 */
public class VPComponent {
    public int id;
    public boolean visible = true;
    public boolean enabled = true;
    public boolean editMode = false;
    public boolean dirty = true;
    public boolean selected = false;
    public int x;
    public int y;
    public int width;
    public int height;
    public int align;
    public int row;
    public int column;
    public int offsetX;
    public int offsetY;
    /** The touching pointer, -1 when not pressed. */
    public int pointerId = -1;
    public int value = -1;
    public VPEventCallback eventCallback;

    public int keyCode;
    public Drawable normalImage;
    public Drawable pressedImage;
    public String label;
    public boolean pressed = false;

    /** Where the node was created, for reset(). */
    int originX;
    int originY;
    boolean placed = false;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Rect bounds = new Rect();

    public boolean contains(int px, int py) {
        return visible && px >= x && px < x + width && py >= y && py < y + height;
    }

    public boolean onTouch(int pid, int action, int px, int py) {
        if (action == MotionEvent.ACTION_DOWN) {
            if (pointerId == -1 && contains(px, py)) {
                pointerId = pid;
                setPressed(true);
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (pointerId == pid) {
                pointerId = -1;
                setPressed(false);
                return true;
            }
            return false;
        }
        // a move keeps the button held while the pointer stays on it
        if (pointerId == pid) {
            boolean inside = contains(px, py);
            if (inside != pressed) {
                setPressed(inside);
                return true;
            }
        }
        return false;
    }

    protected void setPressed(boolean down) {
        pressed = down;
        if (eventCallback != null && keyCode != 0) {
            eventCallback.onKeyEvent(this, keyCode, down);
        }
    }

    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        if (dirty) {
            bounds.set(x, y, x + width, y + height);
            dirty = false;
        }
        int alpha = enabled ? 255 : 90;
        Drawable image = pressed && pressedImage != null ? pressedImage : normalImage;
        if (image != null) {
            image.setBounds(bounds);
            image.setAlpha(alpha);
            image.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressed ? Color.argb(alpha, 200, 200, 200) : Color.argb(alpha / 2, 255, 255, 255));
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(width, height) / 2f, paint);
        }
        if (label != null && !label.isEmpty()) {
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.max(12f, height / 3f));
            canvas.drawText(label, bounds.exactCenterX(), bounds.exactCenterY() + paint.getTextSize() / 3f, paint);
        }
        if (editMode) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(selected ? 4f : 2f);
            paint.setColor(selected ? Color.YELLOW : Color.GRAY);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** Lets go of a held press (sending the release). */
    public void release() {
        if (pressed) {
            setPressed(false);
        }
        pointerId = -1;
    }

    /** Puts the node back where it was created. */
    public void reset() {
        release();
        x = originX;
        y = originY;
        dirty = true;
    }

    /** Records the current position as the one reset() returns to. */
    public void markOrigin() {
        originX = x;
        originY = y;
        placed = true;
    }
}
