/*
 * Single-argument callbacks for a BaseActivity, picked by variant. Variant 0 ignores its argument
 * and starts the channel-login step of a BaseSplashActivity in a coroutine on the main dispatcher.
 * Any other variant selects, on a BaseTabActivity, the tab whose index it receives.
 */
package com.zenverex.emulator64.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PrivacyAgreedCallback implements Function1<Object, Unit> {
    public final int variant;
    public final BaseActivity activity;

    public PrivacyAgreedCallback(BaseActivity baseActivity, int i) {
        this.variant = i;
        this.activity = baseActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        Integer index = (Integer) p0;
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException unless the activity is a BaseSplashActivity.
                BaseSplashActivity baseSplashActivity = (BaseSplashActivity) this.activity;
                // continue on the main dispatcher: refresh the channel login, then handle the intent
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> baseSplashActivity.handleChannelLogin(continuation));
                return unit;
            default:
                // Unboxing throws NullPointerException if p0 is null; variant 0 never reads the
                // index, so null is harmless there.
                int intValue = index.intValue();
                ((BaseTabActivity) this.activity).selectTab(intValue);
                return unit;
        }
    }
}
