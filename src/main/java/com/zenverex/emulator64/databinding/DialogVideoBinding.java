/*
 * Holds typed references to the views of the dialog_video layout: a ConstraintLayout root, a back
 * button, a media3 PlayerView and a title text view. Both inflate methods end in bind, which
 * requires four ids to exist under the root before it creates the object. If an id is missing,
 * bind throws a NullPointerException naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class DialogVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBack;

  /**
   * Filled from the view with id pv, so the field name and the id differ.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvTitle;

  public DialogVideoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnBack,
      @NonNull PlayerView playerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.playerView = playerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the view detached during inflation, while a non-null parent still gives it
    // matching layout params.
    View root = inflater.inflate(R.layout.dialog_video, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException. The
    // one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves id pointing at the first missing
    // view in the order btn_back, ll_title, pv, tv_title.
    missingId: {
      id = R.id.btn_back;
      AppCompatButton btnBack = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      // ll_title is required and cast to LinearLayout, but it is not stored. The object holds only
      // the back button, the player and the title text.
      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_title);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pv;
      PlayerView pv = (PlayerView) ViewBindings.findChildViewById(rootView, R.id.pv);
      if (pv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogVideoBinding((ConstraintLayout) rootView, btnBack, pv, tvTitle);
    }
    // Only reached by a break. For example, a missing pv yields a message ending in the resource
    // name of pv, of the form package:id/pv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
