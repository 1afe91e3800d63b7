/*
 * Inflates item_game_menu and wraps its LinearLayout root with three text views found by tv_icon,
 * tv_status and tv_title. bind checks them in that order and builds the binding only when all
 * exist; otherwise it throws with the missing id's resource name. Apart from the layout resource,
 * it matches the item_game_menu_2 binding.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemGameMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the views unchecked; only bind ensures they are present and non-null.
   */
  public ItemGameMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView iconText,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconText = iconText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only. Attaching follows if requested, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_game_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameMenuBinding bind(@NonNull View rootView) {
    // Each required child view is checked in turn; the first missing one is reported by its id.
    int id;
    // Each null lookup breaks out with id naming that view. If tv_icon is missing, tv_status and
    // tv_title are not looked up at all.
    missingId: {
      id = R.id.tv_icon;
      TextView iconText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_icon);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_status);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      return new ItemGameMenuBinding((LinearLayout) rootView, iconText, statusText, titleText);
    }
    // getResourceName turns the numeric id left by the failed lookup into the full resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
