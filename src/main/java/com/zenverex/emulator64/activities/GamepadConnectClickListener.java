/*
 * One click listener class serves three controls on the gamepad connect screen, picked by kind.
 * Kind 0 opens the gamepad manager, kind 1 hands the activity's kind 1 lazy provider to the
 * storage request helper, and any other kind steps to the next IP address and redraws the QR code.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import com.zenverex.emulator64.extension.ActivityExtensionKt;
import com.zenverex.emulator64.utils.XJUtils;

import java.util.List;

public final class GamepadConnectClickListener implements View.OnClickListener {
    public final int kind;
    public final GamepadConnectActivity target;

    public GamepadConnectClickListener(GamepadConnectActivity gamepadConnectActivity, int i) {
        this.kind = i;
        this.target = gamepadConnectActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityExtensionKt.launchActivity(GamepadManagerActivity.class, null);
                return;
            case 1:
                GamepadConnectActivity target2 = this.target;
                // The provider is handed to the storage helper rather than invoked here.
                XJUtils.requestStorageWithDefault((kotlin.jvm.functions.Function0) new GamepadConnectLazyProvider(target2, 1), 3);
                return;
            default:
                GamepadConnectActivity target3 = this.target;
                // Cycle to the next address, wrapping around at the end
                target3.setIpIndex(target3.getIpIndex() + 1);
                // With three addresses at index 2, the step gives 3, which is not below the size,
                // so the index wraps to 0; with an empty list the index also ends at 0.
                if (target3.getIpIndex() >= target3.getIpAddresses().size()) {
                    target3.setIpIndex(0);
                }
                target3.updateQrCode();
                return;
        }
    }
}
