/*
 * Reads one launch parameter from the activity's intent, chosen by type: 0 ROM, 1 SPEED, 2 DISKS,
 * 3 AspectRatio, 4 HapticFeedback, 5 AudioEnabled, and any other type VpViewVisibility. Primitive
 * values are boxed so they fit Function0's Object result.
 */
package dralanix.listeners;

import android.app.Activity;

import com.valranex.dralanix.base.BaseMenuActivity;

import kotlin.jvm.functions.Function0;

public final class IntentExtraGetter implements Function0 {
    public final int type;
    public final BaseMenuActivity activity;

    public IntentExtraGetter(BaseMenuActivity baseMenuActivity, int i) {
        this.type = i;
        this.activity = baseMenuActivity;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        switch (this.type) {
            case 0: {
                // getStringExtra returns null when ROM is absent, so callers must handle a null
                // result.
                return activity.getIntent().getStringExtra("ROM");
            }
            case 1: {
                // When extras are missing these defaults apply: SPEED 1.0, DISKS 1 and AspectRatio
                // 0.
                return Double.valueOf(activity.getIntent().getDoubleExtra("SPEED", 1.0d));
            }
            case 2: {
                return Integer.valueOf(activity.getIntent().getIntExtra("DISKS", 1));
            }
            case 3: {
                return Integer.valueOf(activity.getIntent().getIntExtra("AspectRatio", 0));
            }
            case 4: {
                return Boolean.valueOf(activity.getIntent().getBooleanExtra("HapticFeedback", false));
            }
            case 5: {
                return Boolean.valueOf(activity.getIntent().getBooleanExtra("AudioEnabled", false));
            }
            default: {
                // VpViewVisibility is the only flag here whose default is true.
                return Boolean.valueOf(activity.getIntent().getBooleanExtra("VpViewVisibility", true));
            }
        }
    }
}
