/*
 * Holds typed references to the views of the item_gamepad_port layout: a LinearLayout root
 * containing a Spinner and a TextView. Both inflate overloads inflate the layout and hand the root
 * to bind. bind looks up each child by id and builds the binding, or throws a NullPointerException
 * naming the first child it cannot find.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemGamepadPortBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvNum;

  public ItemGamepadPortBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamepadPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamepadPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without adding the view. Adding happens below only when requested, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_gamepad_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamepadPortBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemGamepadPortBinding((LinearLayout) rootView, spinner, tvNum);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/tv_num for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
