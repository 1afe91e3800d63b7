/*
 * Binds the activity_combo_skill layout. inflate creates the tree from the layout and passes its
 * root to bind, which finds the role and skill RecyclerViews and the toolbar (id tb) beneath it.
 * The first view not found ends bind with a NullPointerException carrying that view's resource
 * name; otherwise all three are stored with the LinearLayout root.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityComboSkillBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvRole;
    public final RecyclerView rvSkill;
    public final Toolbar toolbar;

    public ActivityComboSkillBinding(LinearLayout linearLayout, RecyclerView recyclerView, RecyclerView recyclerView2, Toolbar toolbar2) {
        this.rootView = linearLayout;
        this.rvRole = recyclerView;
        this.rvSkill = recyclerView2;
        this.toolbar = toolbar2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityComboSkillBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityComboSkillBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout parameters here; attaching happens in the next step
        // when z is true, and then viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_combo_skill, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityComboSkillBinding bind(@NonNull View view) {
        // Tracks the current lookup id; if rv_role is found but rv_skill is not, the message ends
        // with the resource name of rv_skill.
        int i = R.id.rv_role;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_role);
        if (recyclerView != null) {
            i = R.id.rv_skill;
            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_skill);
            if (recyclerView2 != null) {
                i = R.id.tb;
                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.tb);
                if (toolbar2 != null) {
                    return new ActivityComboSkillBinding((LinearLayout) view, recyclerView, recyclerView2, toolbar2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
