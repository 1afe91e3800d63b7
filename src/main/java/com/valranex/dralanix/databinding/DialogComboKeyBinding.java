/*
 * Inflates the dialog_combo_key layout and holds typed references to its root LinearLayout, two
 * AppCompatButtons and two RecyclerViews. Both inflate overloads end in bind. bind looks up each
 * child by id and throws if any is absent, so a binding returned by bind or inflate has all four
 * children non-null. The fields are final and are set once in the constructor.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class DialogComboKeyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final RecyclerView inputList;

  @NonNull
  public final RecyclerView keyboardList;

  /**
   * Stores the views as given without checking them, so callers other than bind must pass non-null
   * views of the right types.
   */
  public DialogComboKeyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton okButton,
      @NonNull RecyclerView inputList, @NonNull RecyclerView keyboardList) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.inputList = inputList;
    this.keyboardList = keyboardList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogComboKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComboKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from the
    // parent without attaching; attaching happens on the next lines. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_combo_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComboKeyBinding bind(@NonNull View rootView) {
    // Each required child view is checked in turn; the first missing one is reported by its id.
    int id;
    // The labelled block exits by break at the first lookup that returns null, leaving id set to
    // that view's id for the error below. Reaching the return inside it means all four lookups
    // succeeded. For example, if btn_ok is absent, id holds R.id.btn_ok and the message names that
    // resource.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton okButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.rv_input;
      RecyclerView inputList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_input);
      if (inputList == null) {
        break missingId;
      }

      id = R.id.rv_keyboard;
      RecyclerView keyboardList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_keyboard);
      if (keyboardList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogComboKeyBinding((LinearLayout) rootView, cancelButton, okButton, inputList,
          keyboardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
