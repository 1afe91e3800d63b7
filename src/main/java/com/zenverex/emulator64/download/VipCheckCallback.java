/*
 * Callback for a UserVipInfo result that ignores the value it receives and calls
 * DlHelper.reqDownload again with the stored game, flag and both callbacks, passing null as the
 * third argument.
 */
package com.zenverex.emulator64.download;

import com.valranex.common.entities.IGameInfo;
import com.valranex.common.entities.UserVipInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VipCheckCallback implements Function1<UserVipInfo, Unit> {
    public final IGameInfo gameInfo;
    public final boolean flag;
    public final Function1 callback;
    public final Function2 messageCallback;

    public VipCheckCallback(IGameInfo gameInfo, boolean flag, Function1 callback, Function2 messageCallback) {
        this.gameInfo = gameInfo;
        this.flag = flag;
        this.callback = callback;
        this.messageCallback = messageCallback;
    }

    @Override
    public final Unit invoke(UserVipInfo userVipInfo) {
        IGameInfo iGameInfo = this.gameInfo;
        boolean flag = this.flag;
        DlHelper.INSTANCE.reqDownload(iGameInfo, flag, null, this.callback, this.messageCallback);
        return Unit.INSTANCE;
    }
}
