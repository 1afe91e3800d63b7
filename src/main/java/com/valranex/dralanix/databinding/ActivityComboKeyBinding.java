/*
 * Holds the views of the activity_combo_key layout. inflate builds the view tree and hands its
 * root to bind, which looks up the two RecyclerViews, the toolbar and the subtitle TextView under
 * the root and keeps them as fields. bind stops at the first id it cannot find and throws
 * NullPointerException naming that id, so a binding is only built when all four views are present.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityComboKeyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvInput;
    public final RecyclerView rvKeyboard;
    /**
     * Filled from the view with id tb, not from an id named toolbar.
     */
    public final Toolbar toolbar;
    public final TextView tvSubTitle;

    public ActivityComboKeyBinding(LinearLayout linearLayout, RecyclerView recyclerView, RecyclerView recyclerView2, Toolbar toolbar2, TextView textView) {
        this.rootView = linearLayout;
        this.rvInput = recyclerView;
        this.rvKeyboard = recyclerView2;
        this.toolbar = toolbar2;
        this.tvSubTitle = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityComboKeyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityComboKeyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates with attachToParent false so bind gets the layout root itself; when z is true
        // the root is added to viewGroup afterwards, which then must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_combo_key, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityComboKeyBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so the error below names the first missing view;
        // for example, if rv_keyboard is absent, i is R.id.rv_keyboard when the throw is reached.
        int i = R.id.rv_input;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_input);
        if (recyclerView != null) {
            i = R.id.rv_keyboard;
            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_keyboard);
            if (recyclerView2 != null) {
                i = R.id.tb;
                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.tb);
                if (toolbar2 != null) {
                    i = R.id.tv_sub_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_sub_title);
                    if (textView != null) {
                        // The root is cast to LinearLayout, so the layout's top element must be
                        // one.
                        return new ActivityComboKeyBinding((LinearLayout) view, recyclerView, recyclerView2, toolbar2, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
