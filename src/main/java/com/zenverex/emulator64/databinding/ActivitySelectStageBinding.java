/*
 * Binds the stage-selection layout, keeping its root and a focus-aware list while also insisting
 * that a toolbar is present. Both inflate overloads inflate the layout detached and route through
 * bind, which checks rv and then tb and throws on the first that is missing.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class ActivitySelectStageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FocusRecyclerView rv;

  public ActivitySelectStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusRecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, so bind always gets the view it
    // casts; attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      FocusRecyclerView rv = (FocusRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      return new ActivitySelectStageBinding((ConstraintLayout) rootView, rv);
    }
    // Reached only after a break; for example a layout without tb yields a message ending in
    // id/tb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
