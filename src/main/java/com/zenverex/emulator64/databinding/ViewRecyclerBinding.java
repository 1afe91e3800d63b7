/*
 * Wraps the view_recycler layout, whose root is a FocusRecyclerView. It has the same shape as the
 * view_recycler_2 binding but inflates a different layout resource; bind only null-checks and
 * casts.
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

public final class ViewRecyclerBinding implements ViewBinding {
  @NonNull
  public final FocusRecyclerView rootView;

  public ViewRecyclerBinding(@NonNull FocusRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FocusRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the recycler view itself; it is added to parent by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, hence the explicit null check; a root of another
    // type fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewRecyclerBinding((FocusRecyclerView) rootView);
  }
}
