/*
 * Wraps the fragment_special layout, whose root view is itself the FocusRecyclerView. bind
 * therefore needs no child lookups, and both fields hold the same object. inflate builds the tree
 * and hands it straight to bind.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class FragmentSpecialBinding implements ViewBinding {
  @NonNull
  public final FocusRecyclerView rootView;

  @NonNull
  public final FocusRecyclerView recyclerView;

  public FragmentSpecialBinding(@NonNull FocusRecyclerView rootView,
      @NonNull FocusRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FocusRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the child lookups the other bindings perform. A null
    // root fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so recyclerView and rootView refer to one instance. A
    // layout with any other root type throws a ClassCastException here.
    FocusRecyclerView recyclerView = (FocusRecyclerView) rootView;

    return new FragmentSpecialBinding((FocusRecyclerView) rootView, recyclerView);
  }
}
