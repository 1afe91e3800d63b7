/*
 * Gives typed access to the item_emulator_type layout's root, icon image view and two text views.
 * Every path to a holder goes through bind, which the inflate overloads call after inflating. bind
 * looks up iv_icon, tv_desc and tv_name in turn and throws a NullPointerException naming the first
 * ID not found, so no field of a returned holder is null.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemEmulatorTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  /**
   * Fields map from view IDs as icon from iv_icon, description from tv_desc and name from tv_name.
   */
  public ItemEmulatorTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView icon, @NonNull TextView description, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmulatorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmulatorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root itself; attachToParent true then adds it
    // manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_emulator_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmulatorTypeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after the block, where id still names the view that was
    // missing.
    missingId: {
      id = R.id.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemEmulatorTypeBinding((ConstraintLayout) rootView, ivIcon, tvDesc, tvName);
    }
    // getResourceName gives a package:type/name string, so the message names the layout ID instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
