/*
 * Inflates item_combo_skill and exposes its ConstraintLayout root plus four children: an image
 * view and three text views. Either inflate overload inflates with a parent for layout parameters,
 * attaches only on request and then calls bind, which fails on the first missing child. A binding
 * produced by bind therefore has every field non-null.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemComboSkillBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView keysText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the views without checking them; bind is the path that guarantees they exist.
   */
  public ItemComboSkillBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView keyText, @NonNull TextView keysText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.keyText = keyText;
    this.keysText = keysText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_combo_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboSkillBinding bind(@NonNull View rootView) {
    // Each required child view is checked in turn; the first missing one is reported by its id.
    int id;
    // Lookups go iv_icon, tv_key, tv_keys, tv_title. id is set before each lookup, so the first
    // null one is the one reported. For example, a layout lacking only tv_keys fails with id equal
    // to R.id.tv_keys after iv_icon and tv_key were found.
    missingId: {
      id = R.id.iv_icon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView keyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_key);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.tv_keys;
      TextView keysText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_keys);
      if (keysText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemComboSkillBinding((ConstraintLayout) rootView, iconView, keyText, keysText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
