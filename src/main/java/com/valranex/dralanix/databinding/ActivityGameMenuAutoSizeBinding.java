/*
 * Binds the activity_game_menu_auto_size layout, keeping only its LinearLayout root and the
 * RecyclerView with id rv. bind still requires iv_back, linearLayout and ll_bottom to be present
 * under the root, checking them in that order before rv, and throws NullPointerException naming
 * the first one absent.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityGameMenuAutoSizeBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Taken from the view with id rv.
     */
    public final RecyclerView recyclerView;

    public ActivityGameMenuAutoSizeBinding(LinearLayout linearLayout, RecyclerView recyclerView2) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityGameMenuAutoSizeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityGameMenuAutoSizeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching, so the returned view is the layout root that bind expects; a
        // true z then adds it to viewGroup, which must be non-null for that.
        View inflate = layoutInflater.inflate(R.layout.activity_game_menu_auto_size, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityGameMenuAutoSizeBinding bind(@NonNull View view) {
        int i = R.id.iv_back;
        // iv_back, linearLayout and ll_bottom are looked up only to confirm they exist; they are
        // not kept in the binding.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
        if (imageView != null) {
            i = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout);
            if (linearLayout != null) {
                i = R.id.ll_bottom;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_bottom);
                if (linearLayout2 != null) {
                    i = R.id.rv;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
                    if (recyclerView != null) {
                        return new ActivityGameMenuAutoSizeBinding((LinearLayout) view, recyclerView);
                    }
                }
            }
        }
        // getResourceName turns the last id saved in i into its full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
