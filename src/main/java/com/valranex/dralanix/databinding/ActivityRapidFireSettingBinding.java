/*
 * Binds the activity_rapid_fire_setting layout for the rapid-fire screen, whose click listener
 * reads edtToDown and edtToUp from it. bind finds the two EditTexts, the RecyclerView with id rv
 * and the SwitchCompat with id swt, then requires a Toolbar with id tb without keeping it. The
 * first id not found ends in a NullPointerException naming it.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityRapidFireSettingBinding implements ViewBinding {
    public final EditText edtToDown;
    public final EditText edtToUp;
    public final RecyclerView recyclerView;
    public final LinearLayout rootView;
    /**
     * Taken from the view with id swt.
     */
    public final SwitchCompat swtSwitch;

    public ActivityRapidFireSettingBinding(LinearLayout linearLayout, EditText editText, EditText editText2, RecyclerView recyclerView2, SwitchCompat switchCompat) {
        this.rootView = linearLayout;
        this.edtToDown = editText;
        this.edtToUp = editText2;
        this.recyclerView = recyclerView2;
        this.swtSwitch = switchCompat;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRapidFireSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityRapidFireSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached so bind receives the layout root; when z is true it is added to
        // viewGroup afterwards, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_rapid_fire_setting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityRapidFireSettingBinding bind(@NonNull View view) {
        // i follows each lookup so the message names the first missing view; if swt is missing,
        // for example, i is R.id.swt and the toolbar is never checked.
        int i = R.id.edt_to_down;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.edt_to_down);
        if (editText != null) {
            i = R.id.edt_to_up;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.edt_to_up);
            if (editText2 != null) {
                i = R.id.rv;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
                if (recyclerView2 != null) {
                    i = R.id.swt;
                    SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.swt);
                    if (switchCompat != null) {
                        i = R.id.tb;
                        // The toolbar only has to be present; a view with this id of another class
                        // would throw ClassCastException.
                        if (((Toolbar) ViewBindings.findChildViewById(view, R.id.tb)) != null) {
                            // The root must be a LinearLayout for this cast.
                            return new ActivityRapidFireSettingBinding((LinearLayout) view, editText, editText2, recyclerView2, switchCompat);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
