/*
 * Wraps the select_dialog_singlechoice_material layout, whose root is a single CheckedTextView.
 * inflate builds the view and calls bind, which null-checks and casts the root.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenverex.tv64.R;

public final class SelectDialogSinglechoiceMaterialBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  public SelectDialogSinglechoiceMaterialBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogSinglechoiceMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogSinglechoiceMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps root as the CheckedTextView instead
    // of the parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.select_dialog_singlechoice_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogSinglechoiceMaterialBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the annotation is not enforced; the cast below then
    // throws ClassCastException if the root is another view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckedTextView checkedTextView = (CheckedTextView) rootView;

    return new SelectDialogSinglechoiceMaterialBinding(checkedTextView);
  }
}
