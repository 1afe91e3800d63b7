/*
 * Factory callbacks for a BaseActivity, picked by variant: variant 0 inflates the activity's view
 * binding, and any other variant builds a LoadingDialog for the activity. Each invoke creates a
 * new object, so any caching is left to the caller.
 */
package com.zenverex.emulator64.base;

import com.zenverex.emulator64.dialogs.LoadingDialog;

import kotlin.jvm.functions.Function0;

public final class LoadingDialogFactory implements Function0 {
    public final int variant;
    public final BaseActivity activity;

    public LoadingDialogFactory(BaseActivity baseActivity, int i) {
        this.variant = i;
        this.activity = baseActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0: {
                boolean returnToMain = BaseActivity.returnToMain;
                return baseActivity.inflateBinding();
            }
            default: {
                boolean returnToMain = BaseActivity.returnToMain;
                // The activity is passed as the dialog's owner.
                return new LoadingDialog(baseActivity);
            }
        }
    }
}
