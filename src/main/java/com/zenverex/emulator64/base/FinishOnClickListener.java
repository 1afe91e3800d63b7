/*
 * Closes a screen on click. Variant 0 finishes a BaseActivity, first starting MainActivity when
 * BaseActivity.returnToMain is set and this is the only activity left. Any other variant finishes
 * the activity hosting a BaseFragment. The target must have the type its variant casts to, or the
 * cast throws.
 */
package com.zenverex.emulator64.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.zenverex.emulator64.activities.MainActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public FinishOnClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                boolean returnToMain = BaseActivity.returnToMain;
                BaseActivity baseActivity = (BaseActivity) obj;
                if (BaseActivity.returnToMain) {
                    // open the main screen when this is the last activity left
                    if (ActivityUtils.getActivityList().size() == 1) {
                        // The top activity serves as the context when there is one; otherwise the
                        // application context is used.
                        Context context = ActivityUtils.getTopActivity();
                        if (context == null) context = Utils.getApp();
                        String packageName = context.getPackageName();
                        String name = MainActivity.class.getName();
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, name));
                        // Android rejects starting an activity from a non-Activity context unless
                        // the new-task flag is set.
                        if (!(context instanceof Activity)) {
                            // FLAG_ACTIVITY_NEW_TASK
                            intent.addFlags(268435456);
                        }
                        context.startActivity(intent);
                    }
                }
                // finish runs after startActivity, so the main screen has already been requested
                // before the last activity goes away.
                baseActivity.finish();
                return;
            default:
                ((BaseFragment) obj).requireActivity().finish();
                return;
        }
    }
}
