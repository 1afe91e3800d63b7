/*
 * Action that runs once storage access is granted: invoke launches a coroutine through
 * ReqCoroutine on the main dispatcher, and that coroutine body, DlHelper$setupListener$1$1$1,
 * receives the held views and game info. The action returns Unit right after the launch call and
 * does not wait for the launched work.
 */
package com.zenverex.emulator64.download;

import com.valranex.common.entities.IGameInfo;
import com.valranex.common.utils.coroutine.ReqCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class DownloadLaunchAction implements Function0<Unit> {
    public final DlHelper.DlViews views;
    public final IGameInfo gameInfo;

    public DownloadLaunchAction(DlHelper.DlViews views, IGameInfo gameInfo) {
        this.views = views;
        this.gameInfo = gameInfo;
    }

    @Override
    public final Unit invoke() {
        ContextScope scope = ReqCoroutine.scope;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // runs the download setup on the main dispatcher
        ReqCoroutine.Companion.launch(null, MainDispatcherLoader.dispatcher, new DlHelper$setupListener$1$1$1(this.views, this.gameInfo, null), 13);
        return Unit.INSTANCE;
    }
}
