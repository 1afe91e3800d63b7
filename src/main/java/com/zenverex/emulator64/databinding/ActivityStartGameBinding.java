/*
 * Binds the game-start layout, exposing a help button, four key-mapping buttons, a start button,
 * four spinners and a toolbar, all taken from one ConstraintLayout root. Numbered fields follow
 * their id suffix, so btnKeyMapping2 and spinner2 come from ids ending in _2. inflate creates the
 * layout detached and hands it to bind. bind checks the required ids in order, including four port
 * labels that are not kept, and throws on the first missing one. The gl lookup is the one whose
 * absence is tolerated.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityStartGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnHelp;

  @NonNull
  public final AppCompatButton btnKeyMapping1;

  @NonNull
  public final AppCompatButton btnKeyMapping2;

  @NonNull
  public final AppCompatButton btnKeyMapping3;

  @NonNull
  public final AppCompatButton btnKeyMapping4;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final Spinner spinner4;

  @NonNull
  public final Toolbar tb;

  /**
   * Stores the views as given and does no null checks of its own, so direct callers rely on bind's
   * checks or their own.
   */
  public ActivityStartGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnHelp, @NonNull AppCompatButton btnKeyMapping1,
      @NonNull AppCompatButton btnKeyMapping2, @NonNull AppCompatButton btnKeyMapping3,
      @NonNull AppCompatButton btnKeyMapping4, @NonNull AppCompatButton btnStart,
      @NonNull Spinner spinner1, @NonNull Spinner spinner2, @NonNull Spinner spinner3,
      @NonNull Spinner spinner4, @NonNull Toolbar tb) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnKeyMapping1 = btnKeyMapping1;
    this.btnKeyMapping2 = btnKeyMapping2;
    this.btnKeyMapping3 = btnKeyMapping3;
    this.btnKeyMapping4 = btnKeyMapping4;
    this.btnStart = btnStart;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
    this.spinner4 = spinner4;
    this.tb = tb;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root for bind to cast; parent, if given, only
    // shapes the layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartGameBinding bind(@NonNull View rootView) {
    // id is reassigned before every required lookup so that the throw below can name the view that
    // was absent.
    int id;
    missingId: {
      id = R.id.btn_help;
      AppCompatButton btnHelp = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_key_mapping_1;
      AppCompatButton btnKeyMapping1 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMapping1 == null) {
        break missingId;
      }

      id = R.id.btn_key_mapping_2;
      AppCompatButton btnKeyMapping2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMapping2 == null) {
        break missingId;
      }

      id = R.id.btn_key_mapping_3;
      AppCompatButton btnKeyMapping3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMapping3 == null) {
        break missingId;
      }

      id = R.id.btn_key_mapping_4;
      AppCompatButton btnKeyMapping4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMapping4 == null) {
        break missingId;
      }

      id = R.id.btn_start;
      AppCompatButton btnStart = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // Optional view: looked up but not required
      Guideline gl = (Guideline) ViewBindings.findChildViewById(rootView, R.id.gl);

      // The gl lookup above does not set id and cannot break, so a null result there changes
      // nothing; id only moves on again here.
      id = R.id.spinner_1;
      Spinner spinner1 = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner_2;
      Spinner spinner2 = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner_3;
      Spinner spinner3 = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      id = R.id.spinner_4;
      Spinner spinner4 = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner4 == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The four port labels must exist, yet none is passed to the constructor; a layout missing
      // tv_port_3, say, still fails bind with a message ending in id/tv_port_3.
      id = R.id.tv_port_1;
      TextView tvPort1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPort1 == null) {
        break missingId;
      }

      id = R.id.tv_port_2;
      TextView tvPort2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPort2 == null) {
        break missingId;
      }

      id = R.id.tv_port_3;
      TextView tvPort3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPort3 == null) {
        break missingId;
      }

      id = R.id.tv_port_4;
      TextView tvPort4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPort4 == null) {
        break missingId;
      }

      // Argument order must match the constructor signature; the buttons share one type and the
      // spinners another, so swapping two of them still compiles and binds the wrong views.
      return new ActivityStartGameBinding((ConstraintLayout) rootView, btnHelp, btnKeyMapping1,
          btnKeyMapping2, btnKeyMapping3, btnKeyMapping4, btnStart, spinner1, spinner2, spinner3,
          spinner4, tb);
    }
    // Reached only by a break from the block above; getResources resolves the numeric id to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
