/*
 * Binds the activity_ports_auto_size layout. The binding keeps its ConstraintLayout root, two
 * buttons, the QR ImageFilterView, the RecyclerView with id rv and two TextViews. bind looks up
 * eleven ids in a fixed order: five of them only have to exist, and the other six become fields.
 * The first id not found stops the search and is named in a NullPointerException.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityPortsAutoSizeBinding implements ViewBinding {
    public final AppCompatButton btnGamepadManage;
    public final AppCompatButton btnStart;
    public final ImageFilterView ivQr;
    /**
     * Filled from the view with id rv.
     */
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootView;
    public final TextView tvGuidanceDesc;
    public final TextView tvWifiName;

    public ActivityPortsAutoSizeBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, ImageFilterView imageFilterView, RecyclerView recyclerView2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.btnGamepadManage = appCompatButton;
        this.btnStart = appCompatButton2;
        this.ivQr = imageFilterView;
        this.recyclerView = recyclerView2;
        this.tvGuidanceDesc = textView;
        this.tvWifiName = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPortsAutoSizeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityPortsAutoSizeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToParent is false so the layout root itself reaches bind; with z true it is then
        // added to viewGroup, which must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_ports_auto_size, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityPortsAutoSizeBinding bind(@NonNull View view) {
        // i is updated before each lookup so the throw at the end reports the id that failed; with
        // every view present the method returns before reaching it.
        int i = R.id.btn_gamepad_manage;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_gamepad_manage);
        if (appCompatButton != null) {
            i = R.id.btn_start;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_start);
            if (appCompatButton2 != null) {
                i = R.id.guideline;
                // guideline, ll_ports, ll_wifi_name, tv_back_desc and tv_guidance are only tested
                // for presence and are not passed to the constructor.
                if (((Guideline) ViewBindings.findChildViewById(view, R.id.guideline)) != null) {
                    i = R.id.iv_qr;
                    ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, R.id.iv_qr);
                    if (imageFilterView != null) {
                        i = R.id.ll_ports;
                        if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_ports)) != null) {
                            i = R.id.ll_wifi_name;
                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_wifi_name)) != null) {
                                i = R.id.rv;
                                // The RecyclerView comes from id rv and is stored as recyclerView.
                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
                                if (recyclerView2 != null) {
                                    i = R.id.tv_back_desc;
                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.tv_back_desc)) != null) {
                                        i = R.id.tv_guidance;
                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.tv_guidance)) != null) {
                                            i = R.id.tv_guidance_desc;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_guidance_desc);
                                            if (textView != null) {
                                                i = R.id.tv_wifi_name;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_wifi_name);
                                                if (textView2 != null) {
                                                    // Only the six stored views are passed, in lookup
                                                    // order; the root is cast to ConstraintLayout, so
                                                    // the layout's top element must be one.
                                                    return new ActivityPortsAutoSizeBinding((ConstraintLayout) view, appCompatButton, appCompatButton2, imageFilterView, recyclerView2, textView, textView2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if ll_ports is absent, i was last set to R.id.ll_ports and the message ends
        // with its full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
