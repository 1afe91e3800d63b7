/*
 * Wraps the item_archive_operate layout as a binding that exposes only its ConstraintLayout root,
 * with no child views looked up.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenverex.tv64.R;

public final class ItemArchiveOperateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemArchiveOperateBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. attachToParent alone decides whether the root is added to
    // parent afterwards.
    View root = inflater.inflate(R.layout.item_archive_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveOperateBinding bind(@NonNull View rootView) {
    // With no children to verify, bind fails in only two ways: a null root, reported with the
    // message "rootView", or a root that is not a ConstraintLayout, which fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemArchiveOperateBinding((ConstraintLayout) rootView);
  }
}
