/*
 * Checks that the archives screen layout holds its required children and wraps only its root
 * ConstraintLayout. inflate builds the layout and calls bind. bind walks a nested chain of lookups
 * and, on the first required view that is absent, falls through to a single throw naming it.
 * Callers must look up children such as the pager or tab layout themselves, since none are stored.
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

public final class ActivityArchivesInGameBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ActivityArchivesInGameBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityArchivesInGameBinding bind(@NonNull View rootView) {
        // i always holds the id of the required view being checked, so the throw after the chain
        // names the right one; for example, if btn_archive_share and btn_my_archive exist but
        // btn_new does not, i is R.id.btn_new when the throw runs.
        int i = R.id.btn_archive_share;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_archive_share);
        if (appCompatButton != null) {
            // Optional view: looked up but not required.
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_immediate_archive);
            // No assignment to i precedes the btn_immediate_archive lookup because its result is
            // never tested.
            i = R.id.btn_my_archive;
            AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_my_archive);
            if (appCompatButton3 != null) {
                i = R.id.btn_new;
                AppCompatButton appCompatButton4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_new);
                if (appCompatButton4 != null) {
                    i = R.id.ll_nav_left;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_nav_left);
                    if (linearLayout != null) {
                        i = R.id.tb;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.tb);
                        if (toolbar != null) {
                            i = R.id.tl;
                            // tl must be a TvTabLayout; a view of another type throws
                            // ClassCastException rather than the missing-view error.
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
                                            // The found views are dropped here; only the root
                                            // reaches the constructor.
                                            return new ActivityArchivesInGameBinding((ConstraintLayout) rootView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; the message is built from the
        // resource name of i.
        throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i))));
    }

    @NonNull
    public static ActivityArchivesInGameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityArchivesInGameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_archives_in_game, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup, and the view is added before bind can
        // throw.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
