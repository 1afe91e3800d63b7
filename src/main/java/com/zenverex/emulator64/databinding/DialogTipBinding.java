/*
 * Holds typed references to the views of the dialog_tip layout: a LinearLayout root, an OK button,
 * a checkbox and a content text view. Both inflate methods end in bind, and callers that already
 * have an inflated view can call bind directly. bind checks every required id before it calls the
 * constructor, so an instance returned by bind has all four fields filled.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatCheckBox cbNoTip;

  @NonNull
  public final TextView tvContent;

  public DialogTipBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnOk,
      @NonNull AppCompatCheckBox cbNoTip, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbNoTip = cbNoTip;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here stops the inflater from attaching the view. A non-null parent still
    // supplies the layout params, and attachment is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The one-argument inflate passes false, so it never reaches this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. When a lookup returns null and breaks out of the
    // block, id names the first missing view in the order written.
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_no_tip;
      AppCompatCheckBox cbNoTip = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.cb_no_tip);
      if (cbNoTip == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title must be present, but the found view is not kept in a field.
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new DialogTipBinding((LinearLayout) rootView, btnOk, cbNoTip, tvContent);
    }
    // Reached only through a break. For example, if cb_no_tip is absent, id holds R.id.cb_no_tip
    // and the message ends with its full resource name, of the form package:id/cb_no_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
