package com.valranex.common.utils;

import com.valranex.common.db.table.DlGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.internal.ContextScope;

/**
 * Receives the chosen core name and starts the game with it in a coroutine, passing the stored
 * channel name, auto-start flag and callback.
 */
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
        // Null means no core was chosen: nothing launches and the callback is not run.
        if (str != null) {
            ContextScope scope = CoroutineScopeKt.b();
            BuildersKt.c(scope, null, null, new XJUtils2$startGameForCoreIfNeed$1$1$1(this.$game, str, this.$channelName, this.$autoStart, this.$callback, null), 3);
        }
        return Unit.INSTANCE;
    }
}
