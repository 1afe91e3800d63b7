/*
 * Binds the button-mapping screen, exposing its four action buttons, RecyclerView and toolbar as
 * non-null fields. bind checks seven children in a fixed order and tracks the id under test, so
 * the single throw after the nested checks names the first one missing. inflate builds the layout
 * and feeds it to bind.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityButtonMappingBinding implements ViewBinding {

    @NonNull
    public final AppCompatButton btnDefault;

    @NonNull
    public final AppCompatButton btnDeleteSetting;

    @NonNull
    public final AppCompatButton btnPort;

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rv;

    /**
     * Filled from the view with id R.id.tb.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the views as given; bind is the path that guarantees they exist and are of the
     * declared types.
     */
    public ActivityButtonMappingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnDefault, @NonNull AppCompatButton btnDeleteSetting, @NonNull AppCompatButton btnPort, @NonNull AppCompatButton btnSave, @NonNull RecyclerView rv, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnDefault = btnDefault;
        this.btnDeleteSetting = btnDeleteSetting;
        this.btnPort = btnPort;
        this.btnSave = btnSave;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityButtonMappingBinding bind(@NonNull View rootView) {
        // Order of checks: btn_default, btn_delete_setting, btn_port, btn_save, rv, tb, tv_tip. If
        // the first four buttons exist but rv is null, i was just set to R.id.rv and control drops
        // out of the nesting to the throw below.
        int i = R.id.btn_default;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_default);
        if (appCompatButton != null) {
            i = R.id.btn_delete_setting;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_delete_setting);
            if (appCompatButton2 != null) {
                i = R.id.btn_port;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_port);
                if (appCompatButton3 != null) {
                    i = R.id.btn_save;
                    AppCompatButton appCompatButton4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_save);
                    if (appCompatButton4 != null) {
                        i = R.id.rv;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
                        if (recyclerView != null) {
                            i = R.id.tb;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.tb);
                            if (toolbar != null) {
                                // tv_tip is required even though the binding does not keep it, so
                                // a layout without it fails bind.
                                i = R.id.tv_tip;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tip);
                                if (textView != null) {
                                    // The four buttons go in as default, delete-setting, port,
                                    // save, matching the constructor; all are AppCompatButton, so
                                    // a wrong order would compile but swap the fields.
                                    return new ActivityButtonMappingBinding((ConstraintLayout) rootView, appCompatButton, appCompatButton2, appCompatButton3, appCompatButton4, recyclerView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only one missing id is reported per call, the first in check order.
        throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))));
    }

    @NonNull
    public static ActivityButtonMappingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root's XML layout parameters are ignored.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityButtonMappingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_button_mapping, viewGroup, false);
        // viewGroup may be null only when attachToParent is false; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
