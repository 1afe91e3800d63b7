/*
 * Gives typed access to the add-cheat screen: the save button, the code and description EditTexts
 * and the toolbar, all non-null. inflate creates the layout and calls bind, which looks the four
 * children up in order and refuses to build the binding if any is absent.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityAddCheatsInGameBinding implements ViewBinding {

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final EditText edtCode;

    @NonNull
    public final EditText edtDesc;

    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up under R.id.tb, not an id matching the field name.
     */
    @NonNull
    public final Toolbar toolbar;

    public ActivityAddCheatsInGameBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSave, @NonNull EditText edtCode, @NonNull EditText edtDesc, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.edtCode = edtCode;
        this.edtDesc = edtDesc;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityAddCheatsInGameBinding bind(@NonNull View rootView) {
        // Lookups run btn_save, edt_code, edt_desc, tb; the first missing one throws at once, so
        // one call reports only one absent view.
        AppCompatButton viewById = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_save);
        if (viewById == null) {
            throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_save))));
        }
        EditText viewById2 = (EditText) ViewBindings.findChildViewById(rootView, R.id.edt_code);
        if (viewById2 == null) {
            throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.edt_code))));
        }
        EditText viewById3 = (EditText) ViewBindings.findChildViewById(rootView, R.id.edt_desc);
        if (viewById3 == null) {
            throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.edt_desc))));
        }
        Toolbar viewById4 = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.tb);
        if (viewById4 == null) {
            throw new NullPointerException(("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tb))));
        }
        // Arguments follow the constructor order button, code, description, toolbar; swapping the
        // two EditTexts would compile yet bind the wrong fields.
        return new ActivityAddCheatsInGameBinding((LinearLayout) rootView, viewById, viewById2, viewById3, viewById4);
    }

    @NonNull
    public static ActivityAddCheatsInGameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so XML layout parameters on the root are dropped.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAddCheatsInGameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_add_cheats_in_game, viewGroup, false);
        // If attachToParent is true, viewGroup must be non-null or addView throws
        // NullPointerException; the view is added before bind runs, so a bind failure leaves it
        // attached.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
