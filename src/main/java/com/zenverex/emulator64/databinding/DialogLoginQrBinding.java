/*
 * Binds the dialog_login_qr layout: an RLinearLayout root with a cancel button, an agreement
 * CheckBox, a QR ImageFilterView, a title, two privacy text views and an agreement tip, plus a
 * FlexboxLayout. inflate inflates the layout and hands its root to bind. bind finds eight children
 * by ID in a fixed order and either builds the binding or throws on the first one missing. All
 * fields are final and set once in the constructor.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.zenverex.tv64.R;

public final class DialogLoginQrBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageFilterView ivQr;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final TextView privacyTv1;

  @NonNull
  public final TextView privacyTv2;

  @NonNull
  public final TextView tvAgreeTip;

  /**
   * Stores the views exactly as given and does no lookups or checks of its own; bind is the path
   * that confirms each view exists before calling it.
   */
  public DialogLoginQrBinding(@NonNull RLinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull CheckBox cbAgree, @NonNull ImageFilterView ivQr,
      @NonNull TextView ivTitle, @NonNull TextView privacyTv1, @NonNull TextView privacyTv2,
      @NonNull TextView tvAgreeTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.cbAgree = cbAgree;
    this.ivQr = ivQr;
    this.ivTitle = ivTitle;
    this.privacyTv1 = privacyTv1;
    this.privacyTv2 = privacyTv2;
    this.tvAgreeTip = tvAgreeTip;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets layout params from parent;
    // attachToParent true requires a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_login_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginQrBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this labeled block leaves the ID that
    // failed; with cb_agree and fl both missing, the break happens at cb_agree and only cb_agree
    // is reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, R.id.cb_agree);
      if (cbAgree == null) {
        break missingId;
      }

      // fl must also be present; if it is missing, the bind fails the same way as for any other
      // child.
      id = R.id.fl;
      FlexboxLayout fl = ViewBindings.findChildViewById(rootView, R.id.fl);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageFilterView ivQr = ViewBindings.findChildViewById(rootView, R.id.iv_qr);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, R.id.iv_title);
      if (ivTitle == null) {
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

      id = R.id.tv_agree_tip;
      TextView tvAgreeTip = ViewBindings.findChildViewById(rootView, R.id.tv_agree_tip);
      if (tvAgreeTip == null) {
        break missingId;
      }

      // Casts the root to RLinearLayout, which throws ClassCastException for any other root type.
      return new DialogLoginQrBinding((RLinearLayout) rootView, btnCancel, cbAgree, ivQr, ivTitle,
          privacyTv1, privacyTv2, tvAgreeTip);
    }
    // Reached only via a break; getResourceName converts the int ID to its package:type/name
    // string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
