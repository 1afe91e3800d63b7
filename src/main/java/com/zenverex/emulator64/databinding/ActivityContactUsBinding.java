/*
 * Binds the contact-us layout, keeping the root, the content LinearLayout and the RecyclerView.
 * bind checks content, rv and tb in that order, and the toolbar must exist even though it is not
 * kept.
 */
package com.zenverex.emulator64.databinding;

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

public final class ActivityContactUsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    /**
     * Filled from the view with id R.id.rv, not one named recyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityContactUsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.content = content;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityContactUsBinding bind(@NonNull View rootView) {
        // viewBinding holds the id being checked, not a binding; if content and rv exist but tb is
        // missing, it is R.id.tb when the throw runs.
        int viewBinding = R.id.content;
        LinearLayout viewById = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content);
        if (viewById != null) {
            viewBinding = R.id.rv;
            RecyclerView viewById2 = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
            if (viewById2 != null) {
                viewBinding = R.id.tb;
                Toolbar viewById3 = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.tb);
                if (viewById3 != null) {
                    // The toolbar found here is dropped; only content and the list are passed on.
                    return new ActivityContactUsBinding((LinearLayout) rootView, viewById, viewById2);
                }
            }
        }
        throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewBinding))));
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent, so root layout parameters from XML are ignored.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent gives layout parameters only; addView attaches when asked, and a null parent
        // with attachToParent true throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.activity_contact_us, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
