/*
 * Inflates item_combo_key_1 with a ConstraintLayout root and exposes its tv_key text view as
 * keyText. bind also demands a tv_removed text view but keeps no reference to it, so that child
 * only has to exist.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemComboKey1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView keyText;

  public ItemComboKey1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView keyText) {
    this.rootView = rootView;
    this.keyText = keyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboKey1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboKey1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root is attached afterwards when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_combo_key_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboKey1Binding bind(@NonNull View rootView) {
    // Each required child view is checked in turn; the first missing one is reported by its id.
    int id;
    // tv_key is checked before tv_removed, so when both are missing the error names tv_key.
    missingId: {
      id = R.id.tv_key;
      TextView keyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_key);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.tv_removed;
      TextView tvRemoved = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_removed);
      if (tvRemoved == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here.
      return new ItemComboKey1Binding((ConstraintLayout) rootView, keyText);
    }
    // getResourceName resolves id, which is left at the failing lookup's id, to the full name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
