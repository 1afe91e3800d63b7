/*
 * On click, starts a channel download of the game held by this listener, passing the activity's
 * emulator core, its game title and a StartGameSupplier of kind 1 bound to the activity as the
 * callback.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import com.valranex.common.channel.IChannelApp;
import com.valranex.common.db.table.DlGame;
import com.valranex.common.utils.ChannelUtils;

public final class StartGameClickListener implements View.OnClickListener {
    public final DlGame game;
    public final StartGameActivity activity;

    public StartGameClickListener(DlGame game, StartGameActivity activity) {
        super();
        this.game = game;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = StartGameActivity.defaultValue;
        IChannelApp channelApp = ChannelUtils.INSTANCE.getChannelApp();
        String gameId = game.getGameId();
        StartGameActivity activity  = this.activity;
        // emuCore and gameTitle are lazy holders read here with getValue and cast to String, so a
        // value of another type would fail the cast.
        channelApp.startGameDownload(gameId, (String) activity.emuCore.getValue(), (String) activity.gameTitle.getValue(), (kotlin.jvm.functions.Function0) new StartGameSupplier(activity, 1));
    }
}
