/*
 * Holds typed references to the views of the item_remote_gamepad layout. Callers either inflate
 * the layout or pass an already inflated root to bind. bind looks up each of the three child views
 * by id and fails fast, naming the first one that is absent.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemRemoteGamepadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvGamepad;

    @NonNull
    public final TextView tvGamepadName;

    @NonNull
    public final View viewStatus;

    /**
     * The parameter order differs from the field order, so callers must pass the status view first
     * and the root last.
     */
    public ItemRemoteGamepadBinding(@NonNull View viewStatus, @NonNull TextView tvGamepad,
             @NonNull TextView tvGamepadName, @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.tvGamepad = tvGamepad;
        this.tvGamepadName = tvGamepadName;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRemoteGamepadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRemoteGamepadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so root is the item's own view rather than the
        // parent, and bind receives the ConstraintLayout. Attaching happens separately on the next
        // lines.
        View root = inflater.inflate(R.layout.item_remote_gamepad, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRemoteGamepadBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the layout's root is a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id;
        // id is set before each lookup, so breaking out leaves id holding the first missing view.
        // For example, if tv_gamepad is found but tv_gamepad_name is not, the error names
        // tv_gamepad_name.
        missingId: {
            id = R.id.tv_gamepad;
            TextView tvGamepad = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGamepad == null) {
                break missingId;
            }

            id = R.id.tv_gamepad_name;
            TextView tvGamepadName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGamepadName == null) {
                break missingId;
            }

            id = R.id.view_status;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            return new ItemRemoteGamepadBinding(viewStatus, tvGamepad, tvGamepadName, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
