/*
 * Binds the item_setting layout: a ConstraintLayout row with a SwitchCompat, three TextViews and
 * an ImageView. bind resolves swt, tv_content, tv_desc, tv_right and tv_title in that order and
 * builds the binding only when all five are found. The first absent one ends the lookup with a
 * NullPointerException naming its id, and both inflate overloads reach bind through the same path.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat swt;

  @NonNull
  public final TextView tvContent;

  /**
   * Filled from the tv_desc id, not from an id matching the field name.
   */
  @NonNull
  public final TextView tvDescL;

  /**
   * Although the name starts with tv, this is an ImageView, found under tv_right.
   */
  @NonNull
  public final ImageView tvRight;

  @NonNull
  public final TextView tvTitle;

  public ItemSettingBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat swt,
      @NonNull TextView tvContent, @NonNull TextView tvDescL, @NonNull ImageView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.swt = swt;
    this.tvContent = tvContent;
    this.tvDescL = tvDescL;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row itself, laid out with params from
    // parent when one is given.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.swt;
      SwitchCompat swt = ViewBindings.findChildViewById(rootView, id);
      if (swt == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // For example, if tv_content exists but tv_desc does not, the break leaves id at tv_desc and
      // the message names it.
      id = R.id.tv_desc;
      TextView tvDescL = ViewBindings.findChildViewById(rootView, id);
      if (tvDescL == null) {
        break missingId;
      }

      id = R.id.tv_right;
      ImageView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once all five children are found, so a root of
      // the wrong type that also lacks a child reports the missing child first.
      return new ItemSettingBinding((ConstraintLayout) rootView, swt, tvContent, tvDescL, tvRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
