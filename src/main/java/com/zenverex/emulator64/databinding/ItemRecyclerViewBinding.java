/*
 * Binds the item_recycler_view layout, whose root is itself a FocusRecyclerView, so rootView and
 * recyclerView refer to the same object.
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

public final class ItemRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final FocusRecyclerView rootView;

  @NonNull
  public final FocusRecyclerView recyclerView;

  public ItemRecyclerViewBinding(@NonNull FocusRecyclerView rootView,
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
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned root is the FocusRecyclerView
    // itself rather than parent.
    View root = inflater.inflate(R.layout.item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so a null root is rejected up front with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the recycler view, so no child lookup is needed. A root of another type throws
    // ClassCastException here, before the binding is built.
    FocusRecyclerView recyclerView = (FocusRecyclerView) rootView;
    return new ItemRecyclerViewBinding((FocusRecyclerView) rootView, recyclerView);
  }
}
