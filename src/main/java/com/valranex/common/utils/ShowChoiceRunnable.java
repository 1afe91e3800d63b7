/*
 * Runnable that asks the channel view to show a core choice for the stored game. It passes a
 * CoreStartCallback built from the same game, channel name, auto-start flag and completion action,
 * so the chosen String goes on to the async game start.
 */
package com.valranex.common.utils;

import com.valranex.common.channel.IChannelView;
import com.valranex.common.db.table.DlGame;

import kotlin.jvm.functions.Function0;

public final class ShowChoiceRunnable implements Runnable {
    public final boolean $autoStart;
    public final String $channelName;
    public final DlGame $game;
    public final Function0 $onDone;

    public ShowChoiceRunnable(DlGame dlGame, String str, boolean z, Function0 function0) {
        this.$game = dlGame;
        this.$channelName = str;
        this.$autoStart = z;
        this.$onDone = function0;
    }

    @Override
    public final void run() {
        XJUtils2 xJUtils2 = XJUtils2.INSTANCE;
        ChannelUtils channelUtils = ChannelUtils.INSTANCE;
        IChannelView channelView = channelUtils.getChannelView();
        // A new CoreStartCallback is built on each run, so every choice shown gets its own
        // callback over these four values.
        channelView.showChoiceCore(this.$game, new CoreStartCallback(this.$game, this.$channelName, this.$autoStart, this.$onDone));
    }
}
