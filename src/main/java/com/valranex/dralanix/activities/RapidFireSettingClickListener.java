/*
 * Handles three clicks on the rapid-fire settings screen, chosen by clickId. 0 and 1 place the
 * cursor at the end of the down and up EditTexts, read through the activity's binding, and any
 * other value saves the configuration through saveRapidFireConfig. The binding is cast to
 * ActivityRapidFireSettingBinding, so the activity's getBinding must return that type.
 */
package com.valranex.dralanix.activities;

import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.request.RequestOptions;
import com.valranex.common.extension.ViewExtensionKt;
import com.valranex.dralanix.databinding.ActivityRapidFireSettingBinding;

public final class RapidFireSettingClickListener implements View.OnClickListener {
    /**
     * Chooses the branch; it is passed in once at construction and never changed.
     */
    public final int clickId;
    public final RapidFireSettingActivity activity;

    public RapidFireSettingClickListener(RapidFireSettingActivity rapidFireSettingActivity, int clickId) {
        this.clickId = clickId;
        this.activity = rapidFireSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickId) {
            case 0:
                int i = RapidFireSettingActivity.defaultValue;
                RapidFireSettingActivity settingActivity = this.activity;
                // Case 0 targets edtToDown; case 1 below does the same for edtToUp.
                EditText editText = ((ActivityRapidFireSettingBinding) settingActivity.getBinding()).edtToDown;
                RequestOptions options = ViewExtensionKt.defaultRequestOptions;
                // Move the cursor to the end of the text
                editText.setSelection(editText.length());
                return;
            case 1:
                int i2 = RapidFireSettingActivity.defaultValue;
                RapidFireSettingActivity settingActivity2 = this.activity;
                EditText editText2 = ((ActivityRapidFireSettingBinding) settingActivity2.getBinding()).edtToUp;
                RequestOptions options2 = ViewExtensionKt.defaultRequestOptions;
                editText2.setSelection(editText2.length());
                return;
            default:
                int i3 = RapidFireSettingActivity.defaultValue;
                // Every clickId other than 0 and 1 reaches this save.
                this.activity.saveRapidFireConfig();
                return;
        }
    }
}
