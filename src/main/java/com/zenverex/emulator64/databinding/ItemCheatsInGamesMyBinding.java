/*
 * Binds the item_cheats_in_games_my layout, whose root is a ConstraintLayout, and exposes a
 * LinearLayout, a Switch and three text views. The inflate overloads build the tree and forward it
 * to bind. bind resolves five children in a fixed order and creates the binding once all are
 * present. The first child that cannot be found aborts with a NullPointerException naming its
 * resource.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemCheatsInGamesMyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llOption;

  @NonNull
  public final Switch swt;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvOptionValue;

  @NonNull
  public final TextView tvTag;

  public ItemCheatsInGamesMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llOption, @NonNull Switch swt, @NonNull TextView tvDesc,
      @NonNull TextView tvOptionValue, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.llOption = llOption;
    this.swt = swt;
    this.tvDesc = tvDesc;
    this.tvOptionValue = tvOptionValue;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheatsInGamesMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheatsInGamesMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. When attachToParent is true the root is then added
    // to parent, and bind works on the inflated root either way.
    View root = inflater.inflate(R.layout.item_cheats_in_games_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheatsInGamesMyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ll_option;
      // findChildViewById searches below rootView. A view with this id but a different class fails
      // the LinearLayout cast with a ClassCastException rather than being reported as missing.
      LinearLayout llOption = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_option);
      if (llOption == null) {
        break missingId;
      }

      id = R.id.swt;
      // The framework Switch is used here, so any cast applies to the platform class. A layout
      // declaring a different switch widget under this id fails the cast.
      Switch swt = (Switch) ViewBindings.findChildViewById(rootView, R.id.swt);
      if (swt == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_option_value;
      TextView tvOptionValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_option_value);
      if (tvOptionValue == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tag);
      if (tvTag == null) {
        break missingId;
      }

      // The constructor parameter order must match the fields. tvDesc, tvOptionValue and tvTag are
      // all TextViews, so a swapped argument would compile without error.
      return new ItemCheatsInGamesMyBinding((ConstraintLayout) rootView, llOption, swt, tvDesc,
          tvOptionValue, tvTag);
    }
    // If ll_option and swt are found but tv_desc is missing, id still holds tv_desc, and the
    // thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
