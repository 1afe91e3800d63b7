/*
 * Holds typed references to the views of the dialog_update_app layout: a ConstraintLayout root,
 * cancel and OK buttons, a checkbox and two text views. Both inflate methods end in bind, which
 * looks up six ids in a fixed order and builds the object only if all six are found. If any id is
 * missing, bind throws before any instance exists, naming that id in the exception message.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  /**
   * Despite the btn prefix, this field holds a CheckBox, because bind casts the btn_no_tip view to
   * CheckBox.
   */
  @NonNull
  public final CheckBox btnNoTip;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvVersion;

  public DialogUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull CheckBox btnNoTip,
      @NonNull AppCompatButton btnOk, @NonNull TextView tvDesc, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNoTip = btnNoTip;
    this.btnOk = btnOk;
    this.tvDesc = tvDesc;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view, so a non-null parent only supplies layout
    // params. Attachment happens in the next step, if it is asked for.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found.
    // Later ids are not checked after that.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_no_tip;
      CheckBox btnNoTip = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.btn_no_tip);
      if (btnNoTip == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      // tv_title must exist for bind to succeed, but the view is not stored. Code that needs it
      // must find it through the root.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, and the root is cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new DialogUpdateAppBinding((ConstraintLayout) rootView, btnCancel, btnNoTip, btnOk,
          tvDesc, tvVersion);
    }
    // For example, a layout missing only tv_version passes the first five checks, and the message
    // ends with the resource name of tv_version, of the form package:id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
