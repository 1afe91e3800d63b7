/*
 * Wraps dialog_filter_game_type in a holder whose root is an RConstraintLayout from the
 * com.ruffian widget library, holding a FocusRecyclerView and two AppCompatButtons named tvFinish
 * and tvReset. bind also requires a tv_title text view but does not keep it. inflate builds the
 * tree and delegates to bind, and if any of the four views is absent, bind throws an exception
 * naming it.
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

import com.ruffian.library.widget.RConstraintLayout;
import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class DialogFilterGameTypeBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final FocusRecyclerView rv;

  @NonNull
  public final AppCompatButton tvFinish;

  @NonNull
  public final AppCompatButton tvReset;

  public DialogFilterGameTypeBinding(@NonNull RConstraintLayout rootView,
      @NonNull FocusRecyclerView rv, @NonNull AppCompatButton tvFinish,
      @NonNull AppCompatButton tvReset) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvFinish = tvFinish;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent; when
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_filter_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterGameTypeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is rv, tv_finish, tv_reset, tv_title, and id always holds the ID of the
    // view being checked, so an early break reports that view.
    missingId: {
      id = R.id.rv;
      FocusRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      AppCompatButton tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatButton tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // tv_title must exist for binding to succeed, but the view it finds is dropped once the
      // check passes.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be an RConstraintLayout.
      return new DialogFilterGameTypeBinding((RConstraintLayout) rootView, rv, tvFinish, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
