/*
 * Binds the dialog_qr layout, an RLinearLayout root with a cancel button, a QR ImageFilterView, a
 * title and a description text view. inflate inflates the layout and passes the root to bind. bind
 * finds all four children by ID in order and either returns a binding holding them or throws
 * naming the first one missing. Fields are final and set once in the constructor.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.zenverex.tv64.R;

public final class DialogQrBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final ImageFilterView ivQr;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final TextView tvDesc;

  /**
   * Stores the views as passed, doing no lookups or checks; bind supplies views it has already
   * confirmed exist.
   */
  public DialogQrBinding(@NonNull RLinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull ImageFilterView ivQr, @NonNull TextView ivTitle, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivQr = ivQr;
    this.ivTitle = ivTitle;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so layout params come from parent; when
    // attachToParent is true parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup in the order btn_cancel, iv_qr, iv_title, tv_desc, so with iv_qr and
    // tv_desc both missing the break happens at iv_qr and only iv_qr is reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      // Casts the root to RLinearLayout, throwing ClassCastException for any other root type.
      return new DialogQrBinding((RLinearLayout) rootView, btnCancel, ivQr, ivTitle, tvDesc);
    }
    // getResourceName converts the int ID left by the break into its package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
