/*
 * Binds the dialog_privacy_notice layout, a ConstraintLayout root with cancel and OK buttons, a
 * FlexboxLayout, two privacy text views, a content view and a title. inflate inflates the layout
 * and hands its root to bind. bind checks seven children by ID in a fixed order and builds the
 * binding from the buttons and the three text views it keeps. When a child is missing, bind stops
 * at the first one absent and throws with its resource name.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.tv64.R;

public final class DialogPrivacyNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView privacyTv1;

  @NonNull
  public final TextView privacyTv2;

  @NonNull
  public final TextView tvContent;

  /**
   * Stores the given views in final fields without checking them; bind is the caller that verifies
   * each exists beforehand.
   */
  public DialogPrivacyNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull TextView privacyTv1, @NonNull TextView privacyTv2, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.privacyTv1 = privacyTv1;
    this.privacyTv2 = privacyTv2;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so parent supplies layout params; attachToParent
    // true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_privacy_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves the failing ID; the first absent view in
    // this order is the one named, even if later ones are also missing.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      // fbl must be present for the bind to succeed, like every other child checked here.
      id = R.id.fbl;
      FlexboxLayout fbl = ViewBindings.findChildViewById(rootView, R.id.fbl);
      if (fbl == null) {
        break missingId;
      }

      id = R.id.privacy_tv1;
      TextView privacyTv1 = ViewBindings.findChildViewById(rootView, R.id.privacy_tv1);
      if (privacyTv1 == null) {
        break missingId;
      }

      id = R.id.privacy_tv2;
      TextView privacyTv2 = ViewBindings.findChildViewById(rootView, R.id.privacy_tv2);
      if (privacyTv2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      // tv_title is checked last, so a layout lacking only tv_title passes the six earlier lookups
      // and fails here.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new DialogPrivacyNoticeBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          privacyTv1, privacyTv2, tvContent);
    }
    // Reached only through a break; the message carries the package:type/name form of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
