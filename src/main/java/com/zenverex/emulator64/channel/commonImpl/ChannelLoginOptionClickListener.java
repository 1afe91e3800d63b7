/*
 * Reacts to a click on one option of a dialog by closing it; when buttonIndex is 0 it then starts
 * the channel login.
 */
package com.zenverex.emulator64.channel.commonImpl;

import android.view.View;

import com.valranex.common.utils.ChannelUtils;
import com.zenverex.emulator64.base.BaseDialogAutoSize;

public final class ChannelLoginOptionClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final BaseDialogAutoSize $dialog;

    public ChannelLoginOptionClickListener(BaseDialogAutoSize baseDialogAutoSize, int i) {
        this.buttonIndex = i;
        this.$dialog = baseDialogAutoSize;
    }

    @Override
    public final void onClick(View view) {
        int i = this.buttonIndex;
        // Dismiss runs before login, so the dialog is closed before the login flow begins; index 1
        // and any other value only close it.
        if (i == 0) {
            this.$dialog.dismiss();
            ChannelUtils.INSTANCE.getChannelLogin().login();
        } else if (i == 1) {
            this.$dialog.dismiss();
        } else {
            this.$dialog.dismiss();
        }
    }
}
