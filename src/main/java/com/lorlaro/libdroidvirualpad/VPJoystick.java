/*
 * Tracks one pointer over the control and turns its offset from the centre into a normalised
 * position. onTouch claims a pointer that presses inside the node and passes each later event from
 * it to move. move either reports the position through eventCallback or turns it into a set of
 * held directions, which sendKeys diffs against heldKeys. release zeroes the position and lets go
 * of every direction.
 */
package com.lorlaro.libdroidvirualpad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A stick or d-pad node. As a stick it reports its position (-1..1 on each axis); in
 * alternateMode (and always for the d-pad) it sends the d-pad keys of the direction instead,
 * with diagonals when eightDirections is set.
 */
public class VPJoystick extends VPComponent {
    public boolean alternateMode = false;
    public boolean dpad = false;
    public boolean eightDirections = true;
    private float stickX;
    private float stickY;
    /**
     * Bit set of UP, DOWN, LEFT and RIGHT currently reported as pressed.
     */
    private int heldKeys = 0;

    private static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8;

    @Override
    public boolean onTouch(int pid, int action, int px, int py) {
        if (action == MotionEvent.ACTION_DOWN) {
            if (pointerId != -1 || !contains(px, py)) {
                return false;
            }
            pointerId = pid;
            // pressed is set directly rather than through setPressed, so no keyCode event is sent
            // for the stick itself.
            pressed = true;
            move(px, py);
            return true;
        }
        if (pointerId != pid) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            release();
            return true;
        }
        // Moves are tracked even outside the node; move clamps the position to the unit circle.
        move(px, py);
        return true;
    }

    private void move(int px, int py) {
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        // With x 0 and width 200, px 150 gives nx 0.5; a touch at nx 1.5, ny 2 has length 2.5 and
        // is clamped to 0.6, 0.8.
        float nx = (px - cx) / (width / 2f);
        float ny = (py - cy) / (height / 2f);
        float len = (float) Math.sqrt(nx * nx + ny * ny);
        if (len > 1f) {
            nx /= len;
            ny /= len;
        }
        stickX = nx;
        stickY = ny;
        dirty = true;
        if (dpad || alternateMode) {
            int keys = 0;
            float dead = 0.35f;
            if (ny < -dead) keys |= UP;
            if (ny > dead) keys |= DOWN;
            if (nx < -dead) keys |= LEFT;
            if (nx > dead) keys |= RIGHT;
            // With four directions a diagonal keeps its larger axis: nx 0.6, ny 0.8 sets
            // DOWN|RIGHT and keeps only DOWN.
            if (!eightDirections && (keys & (UP | DOWN)) != 0 && (keys & (LEFT | RIGHT)) != 0) {
                keys = Math.abs(nx) > Math.abs(ny) ? keys & (LEFT | RIGHT) : keys & (UP | DOWN);
            }
            sendKeys(keys);
        } else if (eventCallback != null) {
            eventCallback.onStickEvent(this, stickX, stickY);
        }
    }

    private void sendKeys(int keys) {
        // heldKeys is updated before the null-callback return so later diffs stay right; going
        // from UP|RIGHT (9) to UP (1) gives changed 8 and sends only the RIGHT release.
        int changed = keys ^ heldKeys;
        heldKeys = keys;
        if (eventCallback == null) {
            return;
        }
        int[][] map = {{UP, KeyEvent.KEYCODE_DPAD_UP}, {DOWN, KeyEvent.KEYCODE_DPAD_DOWN},
                {LEFT, KeyEvent.KEYCODE_DPAD_LEFT}, {RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT}};
        for (int[] entry : map) {
            if ((changed & entry[0]) != 0) {
                eventCallback.onKeyEvent(this, entry[1], (keys & entry[0]) != 0);
            }
        }
    }

    @Override
    public void release() {
        pointerId = -1;
        pressed = false;
        stickX = 0;
        stickY = 0;
        sendKeys(0);
        if (!(dpad || alternateMode) && eventCallback != null) {
            eventCallback.onStickEvent(this, 0f, 0f);
        }
        dirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!visible) {
            return;
        }
        paint.setColor(Color.argb(enabled ? 180 : 60, 255, 255, 255));
        float r = Math.min(width, height) / 6f;
        canvas.drawCircle(x + width / 2f + stickX * width / 3f, y + height / 2f + stickY * height / 3f, r, paint);
    }
}
