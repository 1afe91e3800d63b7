/*
 * Binds the activity_test_emu_menu layout but keeps only its ConstraintLayout root. bind still
 * requires sixteen views under that root, fifteen Buttons and one FlexboxLayout, checked one by
 * one in a fixed order, and none of them is stored in the binding. The first id not found ends the
 * method with a NullPointerException naming it, so a binding exists only when all sixteen are
 * present.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.tv64.R;

public final class ActivityTestEmuMenuBinding implements ViewBinding {
    /**
     * The only view kept; the sixteen checked children are reachable only through it.
     */
    public final ConstraintLayout rootView;

    public ActivityTestEmuMenuBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTestEmuMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no parent layout parameters and is not
        // attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityTestEmuMenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToParent is false so bind always sees the layout root; if z is true the root is
        // then added to viewGroup, which must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_test_emu_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityTestEmuMenuBinding bind(@NonNull View view) {
        // i is set before each lookup and only read by the throw at the end, so its last value is
        // the id that was missing.
        int i = R.id.rr_test_menu_button_map;
        // Each check casts the result, so a view with the expected id but a different class throws
        // ClassCastException rather than the missing-view error.
        if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_button_map)) != null) {
            i = R.id.rr_test_menu_cheat_code;
            if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_cheat_code)) != null) {
                i = R.id.rr_test_menu_disk_control;
                if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_disk_control)) != null) {
                    i = R.id.rr_test_menu_exit;
                    if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_exit)) != null) {
                        i = R.id.rr_test_menu_fast_cast;
                        if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_fast_cast)) != null) {
                            i = R.id.rr_test_menu_fast_layout;
                            if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_fast_layout)) != null) {
                                i = R.id.rr_test_menu_fast_load_state;
                                if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_fast_load_state)) != null) {
                                    i = R.id.rr_test_menu_fast_menu_container;
                                    // The eighth lookup expects a FlexboxLayout; every other id
                                    // here expects a Button.
                                    if (((FlexboxLayout) ViewBindings.findChildViewById(view, R.id.rr_test_menu_fast_menu_container)) != null) {
                                        i = R.id.rr_test_menu_fast_save_state;
                                        if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_fast_save_state)) != null) {
                                            i = R.id.rr_test_menu_orientation;
                                            if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_orientation)) != null) {
                                                i = R.id.rr_test_menu_reset;
                                                if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_reset)) != null) {
                                                    i = R.id.rr_test_menu_speed_x2;
                                                    if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_speed_x2)) != null) {
                                                        i = R.id.rr_test_menu_stage_select;
                                                        if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_stage_select)) != null) {
                                                            i = R.id.rr_test_menu_state_mgr;
                                                            if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_state_mgr)) != null) {
                                                                i = R.id.rr_test_menu_virtual_key;
                                                                if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_virtual_key)) != null) {
                                                                    i = R.id.rr_test_menu_virtual_key_scale;
                                                                    // Last of the sixteen checks; reaching the return
                                                                    // means every required view was found.
                                                                    if (((Button) ViewBindings.findChildViewById(view, R.id.rr_test_menu_virtual_key_scale)) != null) {
                                                                        // The root is cast to ConstraintLayout, so the
                                                                        // layout's top element must be one.
                                                                        return new ActivityTestEmuMenuBinding((ConstraintLayout) view);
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
                        }
                    }
                }
            }
        }
        // For example, if rr_test_menu_reset is absent, the ten checks before it pass, i holds
        // R.id.rr_test_menu_reset, and getResourceName supplies its full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
