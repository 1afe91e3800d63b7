/*
 * Binds the dialog_list_cancel_ok layout to typed fields: a title TextView, a FocusRecyclerView
 * and cancel and OK buttons under an RLinearLayout root. A caller can call inflate, which inflates
 * the layout and hands the root to bind. A caller can also call bind directly on a view it
 * inflated itself. Either way, bind looks up each child by ID and returns a binding only when all
 * four are found; otherwise it throws.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class DialogListCancelOkBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to RLinearLayout,
   * so any other root type fails with ClassCastException.
   */
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final FocusRecyclerView rv;

  public DialogListCancelOkBinding(@NonNull RLinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOk, @NonNull TextView ivTitle, @NonNull FocusRecyclerView rv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivTitle = ivTitle;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListCancelOkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListCancelOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; attaching is done explicitly below, so when attachToParent is true parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_list_cancel_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListCancelOkBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so a break out of this labeled block leaves the failing
    // ID for the message below; lookups run in the listed order, so if btn_cancel exists but
    // btn_ok and rv do not, the message names btn_ok.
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

      id = R.id.iv_title;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, R.id.iv_title);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      FocusRecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        break missingId;
      }

      return new DialogListCancelOkBinding((RLinearLayout) rootView, btnCancel, btnOk, ivTitle, rv);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
