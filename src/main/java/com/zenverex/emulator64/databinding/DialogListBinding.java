/*
 * Wraps dialog_list in a holder with a root RLinearLayout, a cancel button, a FocusRecyclerView
 * and a title text view. The tvTitle field is filled from the view with ID iv_title; bind looks up
 * only btn_cancel, iv_title and rv, keeps all three, and throws naming the first one that is
 * absent. inflate builds the tree and then delegates to bind.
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

public final class DialogListBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final FocusRecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order is btnCancel, tvTitle, rv, which differs from the field declarations but
   * matches the call in bind.
   */
  public DialogListBinding(@NonNull RLinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull TextView tvTitle, @NonNull FocusRecyclerView rv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root because it does not attach; addView attaches it on
    // request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a layout lacking rv, for instance, ends the block with
    // id equal to R.id.rv.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      FocusRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // ivTitle becomes the tvTitle field, and the cast needs the root to be an RLinearLayout.
      return new DialogListBinding((RLinearLayout) rootView, btnCancel, ivTitle, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
