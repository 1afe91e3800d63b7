/*
 * Binds the include_vip layout by inflating it straight into a required parent and wrapping that
 * parent as the root, with no child views exposed.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenverex.tv64.R;

public final class IncludeVipBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public IncludeVipBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate adds the layout's content to parent.
    // The binding then wraps parent itself, not a newly inflated child.
    inflater.inflate(R.layout.include_vip, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeVipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeVipBinding(rootView);
  }
}
