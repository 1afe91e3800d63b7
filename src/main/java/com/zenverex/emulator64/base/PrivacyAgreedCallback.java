package com.zenverex.emulator64.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Int callback chosen by variant: 0 ignores its argument and launches the splash continuation
 * coroutine, any other selects the tab at that index.
 */
public final class PrivacyAgreedCallback implements Function1 {
    public final int variant;
    public final BaseActivity activity;

    public PrivacyAgreedCallback(BaseActivity baseActivity, int i) {
        this.variant = i;
        this.activity = baseActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        // The cast runs for every variant, so p0 must be an Integer or null. Only the default
        // branch unboxes it, and null throws there.
        Integer index = (Integer) p0;
        switch (this.variant) {
            case 0:
                BaseSplashActivity baseSplashActivity = (BaseSplashActivity) this.activity;
                DefaultScheduler defaultScheduler = Dispatchers.a;
                // continue on the main dispatcher
                BuildersKt.c(CoroutineScopeKt.a(MainDispatcherLoader.a), null, null, new BaseSplashActivity$onPrivacyAgreed$3$1$1(baseSplashActivity, null), 3);
                return unit;
            default:
                int intValue = index.intValue();
                int defaultTab = BaseTabActivity.DEFAULT_TAB;
                ((BaseTabActivity) this.activity).selectTab2(intValue);
                return unit;
        }
    }
}
