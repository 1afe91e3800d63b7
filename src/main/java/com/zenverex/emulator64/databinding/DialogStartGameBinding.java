/*
 * Binds the dialog_start_game layout, an RLinearLayout root with cancel and OK buttons, a title
 * and an included item view. inflate inflates the layout and passes the root to bind. bind checks
 * the buttons, builds a nested ItemGameSBinding from the included view and then checks the title.
 * It returns the binding only when every lookup succeeds, otherwise it throws naming the first
 * missing ID.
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
import com.zenverex.tv64.R;

public final class DialogStartGameBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * Binding built by ItemGameSBinding.bind from the view with ID inc_game_s, rather than that view
   * itself.
   */
  @NonNull
  public final ItemGameSBinding incGameS;

  public DialogStartGameBinding(@NonNull RLinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull ItemGameSBinding incGameS) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.incGameS = incGameS;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so layout params come from parent; parent must be
    // non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_start_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartGameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves the ID that failed; the order is btn_cancel,
    // btn_ok, inc_game_s, iv_title.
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

      id = R.id.inc_game_s;
      // Looked up as a plain View because its typed binding is produced by ItemGameSBinding.bind
      // on the next step.
      View incGameS = ViewBindings.findChildViewById(rootView, R.id.inc_game_s);
      if (incGameS == null) {
        break missingId;
      }
      // Runs before the iv_title check, so ItemGameSBinding.bind is called on the included view
      // even when iv_title later turns out to be missing.
      ItemGameSBinding binding_incGameS = ItemGameSBinding.bind(incGameS);

      id = R.id.iv_title;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, R.id.iv_title);
      if (ivTitle == null) {
        break missingId;
      }

      // Casts the root to RLinearLayout, which throws ClassCastException for any other root type.
      return new DialogStartGameBinding((RLinearLayout) rootView, btnCancel, btnOk,
          binding_incGameS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
