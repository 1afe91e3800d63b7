/*
 * Inflates item_game_menu_2 and binds its LinearLayout root and three text views: tv_icon,
 * tv_status and tv_title. The inflate overloads route through bind, which checks each child in
 * that order and throws naming the first one missing. Its structure matches the item_game_menu
 * binding apart from the layout it inflates.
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

public final class ItemGameMenu2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  public ItemGameMenu2Binding(@NonNull LinearLayout rootView, @NonNull TextView iconText,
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
  public static ItemGameMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added to it directly.
    View root = inflater.inflate(R.layout.item_game_menu_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameMenu2Binding bind(@NonNull View rootView) {
    // Each required child view is checked in turn; the first missing one is reported by its id.
    int id;
    // id is updated before each lookup, so a break leaves it at the missing view. For example, a
    // missing tv_status gives a message naming that id.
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

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemGameMenu2Binding((LinearLayout) rootView, iconText, statusText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
