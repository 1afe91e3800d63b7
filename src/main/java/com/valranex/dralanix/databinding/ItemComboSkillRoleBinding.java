/*
 * Inflates item_combo_skill_role and binds its LinearLayout root, an iv_icon image view and a
 * tv_title text view. bind checks both children and throws naming the first absent one, so a
 * binding it returns holds non-null views.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemComboSkillRoleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the given views as they are; non-null values are guaranteed only when this is called
   * from bind.
   */
  public ItemComboSkillRoleBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboSkillRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboSkillRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters during inflation. addView below runs only if
    // attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_combo_skill_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboSkillRoleBinding bind(@NonNull View rootView) {
    // Each required child view is checked in turn; the first missing one is reported by its id.
    int id;
    // iv_icon is looked up before tv_title, so if both are missing the message names iv_icon.
    missingId: {
      id = R.id.iv_icon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      return new ItemComboSkillRoleBinding((LinearLayout) rootView, iconView, titleText);
    }
    // id keeps the value of the failed lookup, which getResourceName expands to the full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
