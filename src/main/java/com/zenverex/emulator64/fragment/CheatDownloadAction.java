/*
 * Deferred cheat download: invoke builds a new CheatDownloadTask from the stored fragment, cheat
 * and list position, runs it at once and returns Unit, discarding the task's result. Each call
 * therefore starts a separate task.
 */
package com.zenverex.emulator64.fragment;

import androidx.lifecycle.LifecycleOwnerKt;

import com.valranex.common.entities.CheatResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class CheatDownloadAction implements Function0<Unit> {
    public final CheatsShareFragment fragment;
    public final CheatResp cheat;
    public final int position;

    public CheatDownloadAction(CheatsShareFragment cheatsShareFragment, CheatResp cheatResp, int i) {
        this.fragment = cheatsShareFragment;
        this.cheat = cheatResp;
        this.position = i;
    }

    @Override
    public final Unit invoke() {
        new CheatDownloadTask(this.fragment, this.cheat, this.position).invoke();
        return Unit.INSTANCE;
    }
}
