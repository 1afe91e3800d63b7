/*
 * Verifies the in-game cheats layout and keeps only its root ConstraintLayout. bind checks nine
 * required children in a fixed nested order and throws for the first absent one. inflate creates
 * the layout, optionally adds it to a parent, and then binds it. No child view is stored, so
 * callers find the buttons, tab layout and pager themselves.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenverex.emulator64.view.TvTabLayout;
import com.zenverex.tv64.R;

public final class ActivityCheatsInGameBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The root is the only state; the constructor does no checks, so bind is the path that
     * validates the layout.
     */
    public ActivityCheatsInGameBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityCheatsInGameBinding bind(@NonNull View rootView) {
        // i is set to each required id just before its lookup; with btn_my, btn_new and
        // btn_user_share present but ll_nav_left absent, the throw reports R.id.ll_nav_left.
        int i = R.id.btn_my;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_my);
        if (appCompatButton != null) {
            i = R.id.btn_new;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_new);
            if (appCompatButton2 != null) {
                i = R.id.btn_user_share;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_user_share);
                if (appCompatButton3 != null) {
                    i = R.id.ll_nav_left;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_nav_left);
                    if (linearLayout != null) {
                        i = R.id.tb;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.tb);
                        if (toolbar != null) {
                            i = R.id.tl;
                            // The view under R.id.tl must be a TvTabLayout, or the cast throws
                            // ClassCastException before the null check.
                            TvTabLayout tvTabLayout = (TvTabLayout) ViewBindings.findChildViewById(rootView, R.id.tl);
                            if (tvTabLayout != null) {
                                i = R.id.tv_page;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_page);
                                if (textView != null) {
                                    i = R.id.tv_tip;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tip);
                                    if (textView2 != null) {
                                        i = R.id.vp;
                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.vp);
                                        if (viewPager2 != null) {
                                            // Every found view is discarded; the binding holds
                                            // nothing but the root.
                                            return new ActivityCheatsInGameBinding((ConstraintLayout) rootView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Falls through here only from a failed check; the message names the resource of i.
        throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))));
    }

    @NonNull
    public static ActivityCheatsInGameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root's XML layout parameters are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCheatsInGameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_cheats_in_game, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup; the view is added before bind, so a
        // bind failure leaves it in the parent.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
