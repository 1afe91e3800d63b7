/*
 * View binding for the alert dialog title layout: inflate builds the view and passes it to bind,
 * which checks for the icon child and wraps the root LinearLayout, the only view kept.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class AbcAlertDialogTitleMaterialBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    public AbcAlertDialogTitleMaterialBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static AbcAlertDialogTitleMaterialBinding bind(@NonNull View rootView) {
        // The icon is only checked, not stored; if it is missing, a NullPointerException names its
        // resource, so a layout mismatch shows at bind time.
        ImageView viewById = (ImageView) ViewBindings.findChildViewById(rootView, android.R.id.icon);
        if (viewById == null) {
            throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(android.R.id.icon))));
        }
        return new AbcAlertDialogTitleMaterialBinding((LinearLayout) rootView);
    }

    @NonNull
    public static AbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's XML layout parameters are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.abc_alert_dialog_title_material, viewGroup, false);
        // A true attachToParent with a null viewGroup throws NullPointerException from addView.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
