/*
 * Kotlin one-argument callback that receives a String and, when it is not null, starts the stored
 * game through startGameForCoreIfNeedAsync, passing that String together with the channel name,
 * the auto-start flag and the completion action it was built with.
 */
package com.valranex.common.utils;

import com.valranex.common.db.table.DlGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class CoreStartCallback implements Function1 {
    public final boolean $autoStart;
    public final String $channelName;
    public final Function0 $callback;
    public final DlGame $game;

    public CoreStartCallback(DlGame dlGame, String str, boolean z, Function0 function0) {
        this.$game = dlGame;
        this.$channelName = str;
        this.$autoStart = z;
        this.$callback = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        XJUtils2 xJUtils2 = XJUtils2.INSTANCE;
        // A null argument skips the start altogether, so the stored callback is never run from
        // here, and the call still returns Unit.
        if (str != null) {
            XJUtils2StartGameForCoreIfNeed1_1_1Kt.startGameForCoreIfNeedAsync(this.$game, str, this.$channelName, this.$autoStart, this.$callback);
        }
        return Unit.INSTANCE;
    }
}
