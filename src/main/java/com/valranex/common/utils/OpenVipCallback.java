/*
 * Kotlin callback that uses the UserVipInfo it receives only for a cast, then forwards the stored
 * game id, core name, ROM path and success action to XJUtils2.openVipIfNeedByGameIdAsync.
 */
package com.valranex.common.utils;

import com.valranex.common.entities.UserVipInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class OpenVipCallback implements Function1 {
    public final String $coreName;
    public final String $gameId;
    public final Function0 $onSuccess;
    public final String $romPath;

    public OpenVipCallback(Function0 function0, String str, String str2, String str3) {
        this.$onSuccess = function0;
        this.$gameId = str;
        this.$coreName = str2;
        this.$romPath = str3;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-UserVipInfo argument throws ClassCastException here, while null passes the cast.
        UserVipInfo userVipInfo = (UserVipInfo) obj;
        // getClass() throws NullPointerException if getChannelApp returns null, so that check runs
        // before the VIP call is made.
        ChannelUtils.INSTANCE.getChannelApp().getClass();
        Function0 function0 = this.$onSuccess;
        String str = this.$gameId;
        String str2 = this.$coreName;
        String str3 = this.$romPath;
        // onSuccess goes last.
        XJUtils2.INSTANCE.openVipIfNeedByGameIdAsync(str, str2, str3, function0);
        return Unit.INSTANCE;
    }
}
