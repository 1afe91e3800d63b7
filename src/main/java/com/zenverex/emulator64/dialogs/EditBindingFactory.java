/*
 * Inflates a new view binding from the activity's layout inflater each time it is invoked. Type 0
 * gives the edit dialog layout, and any other type gives the preference edit-text dialog layout.
 */
package com.zenverex.emulator64.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.zenverex.emulator64.databinding.DialogEditBinding;
import com.zenverex.emulator64.databinding.PreferenceDialogEdittextBinding;

import kotlin.jvm.functions.Function0;

public final class EditBindingFactory implements Function0<ViewBinding> {
    public final int type;
    public final Activity activity;

    public EditBindingFactory(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewBinding invoke() {
        Activity activity = this.activity;
        switch (this.type) {
            case 0:
                // No parent is given, so the root view is inflated unattached.
                return DialogEditBinding.inflate(LayoutInflater.from(activity));
            default:
                return PreferenceDialogEdittextBinding.inflate(LayoutInflater.from(activity));
        }
    }
}
