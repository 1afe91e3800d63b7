/*
 * Supplies lazy values for the VIP screen by kind: 0 builds the adapter with a ShowPayItemFunction
 * bound to the activity, 1 puts a StateView over the QR image, 2 and 3 read the wired and wireless
 * MAC extras, and any other kind puts a StateView over the content.
 */
package com.zenverex.emulator64.activities;

import com.github.nukc.stateview.StateView;
import com.zenverex.emulator64.databinding.ActivityOpenVipBinding;

import kotlin.jvm.functions.Function0;

public final class OpenVipProvider implements Function0 {
    public final int kind;
    public final OpenVipActivity target;

    public OpenVipProvider(OpenVipActivity openVipActivity, int i) {
        this.kind = i;
        this.target = openVipActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OpenVipActivity target = this.target;
        switch (this.kind) {
            case 0:
                return new OpenVipActivity.OpenVipAdapter(new ShowPayItemFunction(target));
            case 1:
                // The binding is cast to ActivityOpenVipBinding, so the cast fails if the activity
                // holds another binding type.
                return StateView.Companion.inject(((ActivityOpenVipBinding) target.getBinding()).ivQr);
            case 2:
                return target.getIntent().getStringExtra("wired_mac");
            case 3:
                return target.getIntent().getStringExtra("wireless_mac");
            default:
                StateView contentView = StateView.Companion.inject(((ActivityOpenVipBinding) target.getBinding()).content);
                // Only the content state view gets a retry listener; the one over the QR image
                // from kind 1 has none.
                contentView.setOnRetryClickListener(new OpenVipRetryListener(target));
                return contentView;
        }
    }
}
