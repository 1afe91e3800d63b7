/*
 * Wraps the item_cores layout, whose root is a LinearLayout, in a holder that exposes only that
 * root. Neither inflate overload nor bind looks up any child view.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenverex.tv64.R;

public final class ItemCoresBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemCoresBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No children are required, so bind only rejects a null view and casts it.
   */
  @NonNull
  public static ItemCoresBinding bind(@NonNull View rootView) {
    // Checked despite the @NonNull annotation, so a null argument fails here with the message
    // rootView instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCoresBinding((LinearLayout) rootView);
  }
}
