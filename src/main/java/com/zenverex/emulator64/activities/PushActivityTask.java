/*
 * Runnable posted by the push screen: kind 0 asks the activity to refresh its address info, and
 * any other kind replaces the address text with the preparing import message.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.databinding.ActivityPushBinding;
import com.zenverex.tv64.R;

public final class PushActivityTask implements Runnable {
    public final int kind;
    public final PushActivity target;

    public PushActivityTask(PushActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PushActivity obj = this.target;
        switch (this.kind) {
            case 0:
                obj.updateAddressInfo();
                return;
            default:
                ((ActivityPushBinding) obj.getBinding()).tvAddress.setText(obj.getString(R.string.xj_preparing_import));
                return;
        }
    }
}
