/*
 * Handles clicks for several dialogs and for a game item, with the int type picking the action and
 * target holding the object it acts on. Each type must be paired with a target of the matching
 * class, or the cast in onClick throws ClassCastException. Type 0 starts a download through the
 * channel app, type 2 gathers the filter selections and reports them to the dialog's callback, and
 * the other types close their dialog.
 */
package com.zenverex.emulator64.dialogs;

import android.app.Dialog;

import android.util.Log;
import com.valranex.common.channel.IChannelApp;
import com.valranex.common.db.table.DlGame;
import com.valranex.common.entities.IGameInfo;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.ChannelUtils;
import com.zenverex.emulator64.activities.GameFilterCallback;

import java.util.Iterator;

public final class DialogClickHandler implements android.view.View.OnClickListener {
    /**
     * Selects the switch branch in onClick; every value above 8 falls to the WebDialog branch.
     */
    public final int type;
    /**
     * Cast in onClick to the class each type expects: DlGame for 0, DialogStartGame for 1,
     * FilterTypeAndLangDialog for 2, then GridDialog, List2Dialog, ListAdapterDialog, ListDialog,
     * ListDialog3 and QrAlertDialog for 3 to 8, and WebDialog otherwise.
     */
    public final Object target;

    public DialogClickHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        Object obj;
        Object obj2;
        String str;
        String str2;
        String str3;
        String str4;
        switch (this.type) {
            case 0:
                IChannelApp channelApp = ChannelUtils.INSTANCE.getChannelApp();
                IGameInfo iGameInfo = (DlGame) this.target;
                // Only the game id and emulator core are given; the game name and the success
                // callback stay null.
                channelApp.startGameDownload(iGameInfo.getGameId(), iGameInfo.getEmuCore(), null, null);
                return;
            case 1:
                Dialog dialog = (DialogStartGame) this.target;
                LoggerExtensionKt.logger(dialog).log(Log.INFO, "setOnDebouncedClickListener");
                dialog.dismiss();
                return;
            case 2:
                FilterTypeAndLangDialog filterTypeAndLangDialog = (FilterTypeAndLangDialog) this.target;
                GameFilterCallback gameFilterCallback = filterTypeAndLangDialog.callback;
                // Picks the selected item of each filter group (types 2, 4, 8 and 16).
                Iterator<?> it = filterTypeAndLangDialog.getItems().iterator();
                // Each of the four scans keeps the first item of its group that is selected, and
                // null if none is. For example, with items (type 2, not selected) then (type 2,
                // selected), the second one is kept.
                while (true) {
                    // obj is reset on every pass here and later holds the type 4 match.
                    obj = null;
                    if (it.hasNext()) {
                        obj2 = it.next();
                        FilterTypeAndLangDialog.FilterItem filterItem = (FilterTypeAndLangDialog.FilterItem) obj2;
                        if (filterItem.type == 2 && filterItem.selected) {
                            break;
                        }
                    } else {
                        // No selected type 2 item was found, so the first group's result is null.
                        obj2 = null;
                        break;
                    }
                }
                FilterTypeAndLangDialog.FilterItem filterItem2 = (FilterTypeAndLangDialog.FilterItem) obj2;
                Iterator<?> it2 = filterTypeAndLangDialog.getItems().iterator();
                while (true) {
                    if (it2.hasNext()) {
                        Object next = it2.next();
                        FilterTypeAndLangDialog.FilterItem filterItem3 = (FilterTypeAndLangDialog.FilterItem) next;
                        if (filterItem3.type == 4 && filterItem3.selected) {
                            obj = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                FilterTypeAndLangDialog.FilterItem filterItem4 = (FilterTypeAndLangDialog.FilterItem) obj;
                Iterator<?> it3 = filterTypeAndLangDialog.getItems().iterator();
                Object obj3 = null;
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    Object next2 = it3.next();
                    FilterTypeAndLangDialog.FilterItem filterItem5 = (FilterTypeAndLangDialog.FilterItem) next2;
                    if (filterItem5.type == 8 && filterItem5.selected) {
                        obj3 = next2;
                        break;
                    }
                }
                FilterTypeAndLangDialog.FilterItem filterItem6 = (FilterTypeAndLangDialog.FilterItem) obj3;
                Iterator<?> it4 = filterTypeAndLangDialog.getItems().iterator();
                Object obj4 = null;
                while (true) {
                    if (it4.hasNext()) {
                        Object next3 = it4.next();
                        FilterTypeAndLangDialog.FilterItem filterItem7 = (FilterTypeAndLangDialog.FilterItem) next3;
                        if (filterItem7.type == 16 && filterItem7.selected) {
                            obj4 = next3;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                FilterTypeAndLangDialog.FilterItem filterItem8 = (FilterTypeAndLangDialog.FilterItem) obj4;
                // Each found item contributes its id, and a group with no selection passes null to
                // the callback.
                if (filterItem2 != null) {
                    str4 = filterItem2.id;
                } else {
                    str4 = null;
                }
                if (filterItem4 != null) {
                    str3 = filterItem4.id;
                } else {
                    str3 = null;
                }
                if (filterItem6 != null) {
                    str2 = filterItem6.id;
                } else {
                    str2 = null;
                }
                // Order is passed only when showOrder is set. Otherwise a selected order item is
                // dropped and null is sent.
                str = null;
                if (filterTypeAndLangDialog.showOrder && filterItem8 != null) {
                    str = filterItem8.id;
                }
                // The callback receives the ids in group order 2, 4, 8, then 16, and runs before
                // the dialog is closed.
                filterTypeAndLangDialog.callback.invoke(str4, str3, str2, str);
                filterTypeAndLangDialog.dismiss();
                return;
            case 3:
                ((GridDialog) this.target).dismiss();
                return;
            case 4:
                ((List2Dialog) this.target).cancel();
                return;
            case 5:
                ((ListAdapterDialog) this.target).dismiss();
                return;
            case 6:
                ((ListDialog) this.target).dismiss();
                return;
            case 7:
                ((ListDialog3) this.target).dismiss();
                return;
            case 8:
                ((QrAlertDialog) this.target).dismiss();
                return;
            // Every type above 8 lands here, so its target must be a WebDialog.
            default:
                ((WebDialog) this.target).dismiss();
                return;
        }
    }
}
