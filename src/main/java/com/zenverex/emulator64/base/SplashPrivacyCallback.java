package com.zenverex.emulator64.base;

import com.zenverex.emulator64.utils.MMKVUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Handles answers to the splash screen's privacy prompt: variant 0 accepts, any other finishes the
 * activity.
 */
public final class SplashPrivacyCallback implements Function0 {
    public final int variant;
    public final BaseSplashActivity activity;

    public SplashPrivacyCallback(BaseSplashActivity baseSplashActivity, int i) {
        this.variant = i;
        this.activity = baseSplashActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // remember that the privacy policy has been read
                // The flag is saved before onPrivacyAgreed runs, so the agreement is stored before
                // the screen moves on.
                MMKVUtils.INSTANCE.setReadPrivacy(true);
                this.activity.onPrivacyAgreed();
                return Unit.INSTANCE;
            }
            default: {
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
