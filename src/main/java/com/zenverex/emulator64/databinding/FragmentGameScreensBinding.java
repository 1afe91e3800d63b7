/*
 * Wraps the fragment_game_screens layout, whose root is itself a FocusRecyclerView. No child
 * lookups are made, so bind only null-checks and casts. Both fields end up referring to the same
 * object.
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

public final class FragmentGameScreensBinding implements ViewBinding {
  @NonNull
  public final FocusRecyclerView rootView;

  @NonNull
  public final FocusRecyclerView recyclerView;

  public FragmentGameScreensBinding(@NonNull FocusRecyclerView rootView,
      @NonNull FocusRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final FocusRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameScreensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents attachment during inflation, while a non-null parent supplies layout params.
    View root = inflater.inflate(R.layout.fragment_game_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameScreensBinding bind(@NonNull View rootView) {
    // A null argument throws NullPointerException with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the list, so recyclerView and rootView are the same view. A root of any
    // other type throws ClassCastException here.
    FocusRecyclerView recyclerView = (FocusRecyclerView) rootView;

    return new FragmentGameScreensBinding((FocusRecyclerView) rootView, recyclerView);
  }
}
