/*
 * Binds the activity_game_menu layout. inflate passes the new tree to bind, which keeps the
 * FlexboxLayout with id fl and requires an iv_back ImageView to exist without storing it. If
 * either is missing, a NullPointerException names that id.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.tv64.R;

public final class ActivityGameMenuBinding implements ViewBinding {
    public final FlexboxLayout flexLayout;
    public final LinearLayout rootView;

    public ActivityGameMenuBinding(LinearLayout linearLayout, FlexboxLayout flexboxLayout) {
        this.rootView = linearLayout;
        this.flexLayout = flexboxLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityGameMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityGameMenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached; when z is true the view is added to viewGroup by hand, so viewGroup
        // must be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.activity_game_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityGameMenuBinding bind(@NonNull View view) {
        int i = R.id.fl;
        FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.fl);
        if (flexboxLayout != null) {
            i = R.id.iv_back;
            // Only checks that iv_back exists; a view with this id that is not an ImageView would
            // throw ClassCastException instead.
            if (((ImageView) ViewBindings.findChildViewById(view, R.id.iv_back)) != null) {
                // The root must be a LinearLayout for this cast to succeed.
                return new ActivityGameMenuBinding((LinearLayout) view, flexboxLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
