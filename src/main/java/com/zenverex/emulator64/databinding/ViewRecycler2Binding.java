/*
 * Wraps the view_recycler_2 layout, whose root is a FocusRecyclerView with no child lookups, so
 * the binding is just that view. inflate builds it and passes it to bind, which null-checks and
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

public final class ViewRecycler2Binding implements ViewBinding {
  @NonNull
  public final FocusRecyclerView rootView;

  public ViewRecycler2Binding(@NonNull FocusRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FocusRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecycler2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecycler2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the recycler view, not the parent; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_recycler_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecycler2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FocusRecyclerView.
    return new ViewRecycler2Binding((FocusRecyclerView) rootView);
  }
}
