/*
 * Reports a login or VIP gate to a two-argument callback. Kind 0 passes the login-required string
 * and kind 1 the VIP-only string, both with false. Any other kind passes the literal
 * "showOpenVipDialog" with true. A null callback makes invoke do nothing but return Unit.
 */
package com.zenverex.emulator64.download;

import com.blankj.utilcode.util.StringUtils;
import com.zenverex.tv64.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginToastAction implements Function0<Unit> {
    public final int kind;
    public final Function2 callback;

    public LoginToastAction(int kind, Function2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                Function2 callback = this.callback;
                if (callback != null) {
                    callback.invoke(StringUtils.getString(R.string.xj_need_login_app, null), false);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 callback = this.callback;
                if (callback != null) {
                    callback.invoke(StringUtils.getString(R.string.xj_vip_only, null), false);
                }
                return Unit.INSTANCE;
            }
            default: {
                Function2 callback = this.callback;
                if (callback != null) {
                    // Only this branch sends true, and its first argument is a fixed key rather
                    // than text read from a string resource.
                    callback.invoke("showOpenVipDialog", true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
