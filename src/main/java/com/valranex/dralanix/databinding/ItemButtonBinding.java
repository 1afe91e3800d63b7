/*
 * Binds a tab button item layout. inflate creates the view tree without attaching it and passes it
 * to bind, which looks up the button and the tag image by ID and fails at once if either is
 * absent. The resulting instance holds final references to the RelativeLayout root and both
 * children, so callers reach them without repeated lookups.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnTab;

  @NonNull
  public final ImageView tvVipTag;

  public ItemButtonBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnTab,
      @NonNull ImageView tvVipTag) {
    this.rootView = rootView;
    this.btnTab = btnTab;
    this.tvVipTag = tvVipTag;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, button first and then tag image; id is set before each one so
      // the exception names whichever child was missing first.
      id = R.id.btn_tab;
      AppCompatButton btnTab = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTab == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag;
      ImageView tvVipTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      return new ItemButtonBinding((RelativeLayout) rootView, btnTab, tvVipTag);
    }
    // This is reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
