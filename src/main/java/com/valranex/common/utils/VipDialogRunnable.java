/*
 * Runnable whose kind picks the action: kind 0 shows the channel view's open-VIP dialog with a
 * null first argument and the stored callback, and any other kind invokes the callback at once.
 */
package com.valranex.common.utils;

import kotlin.jvm.functions.Function0;

public final class VipDialogRunnable implements Runnable {
    public final int kind;
    public final Function0 $callback;

    public VipDialogRunnable(Function0 function0, int i) {
        this.kind = i;
        this.$callback = function0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                XJUtils2 xJUtils2 = XJUtils2.INSTANCE;
                // The callback is handed over here, not invoked.
                ChannelUtils.INSTANCE.getChannelView().showOpenVipDialog(null, this.$callback);
                return;
            }
            default:
                this.$callback.invoke();
                return;
        }
    }
}
