/*
 * Wraps dialog_confirm in a holder for the root LinearLayout, the cancel and OK buttons, and the
 * content and title text views. Every view bind looks up is also kept as a field, so once bind
 * returns, none of the five fields is null. inflate creates the tree, optionally adds it to a
 * parent, and then delegates to bind. A missing child stops binding with an exception that names
 * it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOk, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root, not parent, so bind gets the
    // right view; attaching is left to addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_cancel, btn_ok, tv_content, tv_title, and the first null one
    // breaks out with id still set to its ID.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, btnCancel, btnOk, tvContent,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; the error
    // is raised as a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
