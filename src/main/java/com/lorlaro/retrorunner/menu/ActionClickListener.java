/*
 * Routes a view click to one of several handlers, picked by the kind fixed at construction, so one
 * listener class serves unrelated widgets. Each branch casts target and data to its own types, so
 * the caller must pair kind with matching objects or onClick throws ClassCastException. Kinds 0 to
 * 3 forward to a slot dialog, a game menu item, button mapping and a cheat action, and every other
 * kind updates filter selection.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Dialog;
import android.view.View;

import com.valranex.common.db.table.DlGame;
import com.valranex.common.entities.CheatResp;
import com.valranex.dralanix.activities.GameMenuActivity;
import com.valranex.dralanix.entries.GameMenuItem;
import com.zenverex.emulator64.activities.ButtonMappingActivity;
import com.zenverex.emulator64.activities.StartGameActivity;
import com.zenverex.emulator64.adapter.CheatsSharePagingAdapter;
import com.zenverex.emulator64.adapter.FilterTypeAndLangAdapter;
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog;
import com.zenverex.tv64.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function4;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;
    public final int position;

    /**
     * Nothing is checked here, so a kind paired with the wrong objects only fails when the view is
     * clicked.
     */
    public ActionClickListener(int position, int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View vw) {
        int p = this.position;
        Object d = this.data;
        Object g = this.target;
        switch (this.kind) {
            case 0: {
                RRStateOperateActivity.dispatchSlotDialogClick((RRStateOperateActivity)g, (Dialog)d, p, vw);
                return;
            }
            case 1: {
                int defaultValue = GameMenuActivity.defaultValue;
                ArrayList<GameMenuItem> items = (ArrayList)d;
                // Position must be a valid index into the item list, or get throws.
                GameMenuItem item = items.get(p);
                ((GameMenuActivity)g).onMenuItemClick(item);
                return;
            }
            case 2: {
                int def = StartGameActivity.defaultValue;
                int i = ButtonMappingActivity.defaultValue;
                // Passes position plus one, so position 0 becomes 1, along with the activity's
                // current game id and the game's emulator id.
                ButtonMappingActivity.Companion.start(p + 1, (String)((StartGameActivity)g).gameId.getValue(), ((DlGame)d).getEmuId());
                return;
            }
            case 3: {
                Function4 actionHandler = ((CheatsSharePagingAdapter)g).actionHandler;
                // The handler receives the run button's id as the action, then the cheat, null and
                // the position.
                actionHandler.invoke(R.id.tv_run, (CheatResp)d, null, p);
                return;
            }
            default: {
                FilterTypeAndLangDialog.FilterItem originItem = (FilterTypeAndLangDialog.FilterItem)g;
                // Makes the clicked item the only selected one among items of its type. If A1
                // (selected) and A2 share a type, clicking A2 clears both and then selects A2.
                // Clicking an item that is already selected changes nothing.
                if (originItem.selected) {
                    return;
                }
                FilterTypeAndLangAdapter adapter = (FilterTypeAndLangAdapter)d;
                Iterable items = adapter.items;
                ArrayList<FilterTypeAndLangDialog.FilterItem> filterItems = new ArrayList<>();
                for (Object o : items) {
                    FilterTypeAndLangDialog.FilterItem filterItem = (FilterTypeAndLangDialog.FilterItem)o;
                    if (filterItem.type == originItem.type) {
                        filterItems.add(filterItem);
                    }
                }
                Iterator iterator = filterItems.iterator();
                while (iterator.hasNext()) {
                    FilterTypeAndLangDialog.FilterItem curItem = (FilterTypeAndLangDialog.FilterItem)iterator.next();
                    curItem.selected = false;
                }
                originItem.selected = true;
                // Refreshes every row with the position as payload, since any item of the same
                // type may have been cleared.
                adapter.notifyItemRangeChanged(0, adapter.items.size(), (Integer)p);
                return;
            }
        }
    }

    /**
     * Shortcut for the button-mapping branch, fixing kind at 2.
     */
    public ActionClickListener(int position, StartGameActivity target, DlGame data) {
        this.kind = 2;
        this.position = position;
        this.target = target;
        this.data = data;
    }
}
