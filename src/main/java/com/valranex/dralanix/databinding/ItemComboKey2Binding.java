/*
 * Inflates item_combo_key_2 and binds its ConstraintLayout root and tv_key text view. Unlike the
 * item_combo_key_1 binding, bind requires only tv_key, so the layout needs no other named child.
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

public final class ItemComboKey2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView keyText;

  public ItemComboKey2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView keyText) {
    this.rootView = rootView;
    this.keyText = keyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboKey2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboKey2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout parameters.
    // attachToParent true then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_combo_key_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboKey2Binding bind(@NonNull View rootView) {
    // The required child view is checked; if it is missing it is reported by its id.
    int id;
    // A null tv_key breaks out with id already set to R.id.tv_key, so the exception names that
    // view.
    missingId: {
      id = R.id.tv_key;
      TextView keyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_key);
      if (keyText == null) {
        break missingId;
      }

      return new ItemComboKey2Binding((ConstraintLayout) rootView, keyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
