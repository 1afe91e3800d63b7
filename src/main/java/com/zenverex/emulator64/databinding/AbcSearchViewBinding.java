/*
 * Binds the search view layout: the inflate overloads build R.layout.abc_search_view, and bind
 * confirms the search_edit_frame child exists before wrapping the root LinearLayout.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class AbcSearchViewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    public AbcSearchViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static AbcSearchViewBinding bind(@NonNull View rootView) {
        // The frame must be present and be a LinearLayout; absence throws NullPointerException
        // naming the id, and a different type throws ClassCastException. It is not kept as a
        // field.
        LinearLayout viewById = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.search_edit_frame);
        if (viewById == null) {
            throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.search_edit_frame))));
        }
        return new AbcSearchViewBinding((LinearLayout) rootView);
    }

    @NonNull
    public static AbcSearchViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AbcSearchViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout parameters here because attachToRoot is false;
        // attaching, if asked, is done by addView before bind.
        View view = layoutInflater.inflate(R.layout.abc_search_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
