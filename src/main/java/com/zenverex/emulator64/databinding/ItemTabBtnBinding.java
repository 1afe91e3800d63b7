/*
 * Wraps the item_tab_btn layout, whose root is a single AppCompatButton. inflate builds the view
 * and calls bind, which checks for null and casts the root.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.zenverex.tv64.R;

public final class ItemTabBtnBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton rootView;

  /**
   * Same object as rootView: the layout's root is the button itself, so both fields refer to one
   * view.
   */
  @NonNull
  public final AppCompatButton button;

  public ItemTabBtnBinding(@NonNull AppCompatButton rootView, @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBtnBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, so a null root is rejected explicitly before the
    // cast, which throws ClassCastException for a root that is not a button.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatButton button = (AppCompatButton) rootView;

    return new ItemTabBtnBinding((AppCompatButton) rootView, button);
  }
}
