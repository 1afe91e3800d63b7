/*
 * Handles D-pad up presses for two adapters chosen by variant. Variant 0 runs a MyArchiveAdapter's
 * refresh callback, and any other variant runs a MyCheatsInGameAdapter's cheat action handler.
 * Returning true consumes the event; other keys and actions return false, so the view's default
 * handling still runs.
 */
package com.zenverex.emulator64.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NavKeyListener implements View.OnKeyListener {
    public final int variant;
    public final RecyclerView.Adapter adapter;

    public NavKeyListener(RecyclerView.Adapter adapter, int i) {
        this.variant = i;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // 19 is KEYCODE_DPAD_UP, 0 is ACTION_DOWN
        switch (this.variant) {
            case 0:
                // Only key-down triggers the callback, so releasing the key does not fire it
                // again, though a held key's repeated key-down events do.
                if (keyCode != 19 || event.getAction() != 0) {
                    return false;
                }
                ((MyArchiveAdapter) this.adapter).getOnRefresh().invoke();
                return true;
            default:
                if (keyCode == 19 && event.getAction() == 0) {
                    ((MyCheatsInGameAdapter) this.adapter).getCheatActionHandler().invoke();
                    return true;
                }
                return false;
        }
    }
}
