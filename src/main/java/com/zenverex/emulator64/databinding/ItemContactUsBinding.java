/*
 * Holds typed references to the item_contact_us layout's root, avatar image and two text views.
 * Callers get a holder either by inflating through an inflate overload or by handing an existing
 * view to bind, and both routes share the same validation. bind searches the root's subtree for
 * iv_avatar, tv_desc and tv_name, stopping at the first absent ID and reporting it by resource
 * name.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.zenverex.tv64.R;

/**
 * The root field is typed as RConstraintLayout, so getRoot hands callers that subclass without a
 * cast.
 */
public final class ItemContactUsBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  public ItemContactUsBinding(@NonNull RConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull TextView description, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root pick up layout params from it, while attachToRoot false
    // keeps the return value the inflated root.
    View root = inflater.inflate(R.layout.item_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactUsBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each lookup exit early with id holding the missing ID; getResourceName then
    // turns it into text such as package:id/tv_name for the exception message.
    missingId: {
      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      // The root must be an RConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemContactUsBinding((RConstraintLayout) rootView, ivAvatar, tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
