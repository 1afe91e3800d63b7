/*
 * Holds typed references to the clickable areas of the fragment_classify layout under a
 * FrameLayout root. There are seventeen child fields: a plain View, one ConstraintLayout and
 * fifteen RelativeLayouts. bind looks up twenty-two ids in a fixed order, and five of them are
 * checked but not stored. The object is built only after every lookup succeeds. Otherwise bind
 * throws a NullPointerException naming the first id that was not found. Both inflate methods end
 * in bind, so a layout missing any of the twenty-two ids cannot be bound by any path here.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class FragmentClassifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Kept as a plain View because bind does not cast it, so any view type under classify_more is
   * accepted.
   */
  @NonNull
  public final View classifyMore;

  @NonNull
  public final RelativeLayout flAction;

  @NonNull
  public final RelativeLayout flPlay;

  @NonNull
  public final RelativeLayout flSports;

  @NonNull
  public final RelativeLayout llAll;

  @NonNull
  public final RelativeLayout llArcade;

  @NonNull
  public final RelativeLayout llCombat;

  @NonNull
  public final RelativeLayout llDc;

  @NonNull
  public final RelativeLayout llDesktop;

  @NonNull
  public final RelativeLayout llGbaGbc;

  @NonNull
  public final RelativeLayout llMd;

  /**
   * Unlike the other ll fields, this one is a ConstraintLayout. A RelativeLayout under ll_more
   * would make the cast in bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llMore;

  @NonNull
  public final RelativeLayout llN64;

  @NonNull
  public final RelativeLayout llPspPs;

  @NonNull
  public final RelativeLayout llRacing;

  @NonNull
  public final RelativeLayout llSfcFc;

  @NonNull
  public final RelativeLayout llShooting;

  /**
   * Parameters are in the same order as the fields, and bind passes them in that order. Adding or
   * reordering a field needs matching changes in both places.
   */
  public FragmentClassifyBinding(@NonNull FrameLayout rootView, @NonNull View classifyMore,
      @NonNull RelativeLayout flAction, @NonNull RelativeLayout flPlay,
      @NonNull RelativeLayout flSports, @NonNull RelativeLayout llAll,
      @NonNull RelativeLayout llArcade, @NonNull RelativeLayout llCombat,
      @NonNull RelativeLayout llDc, @NonNull RelativeLayout llDesktop,
      @NonNull RelativeLayout llGbaGbc, @NonNull RelativeLayout llMd,
      @NonNull ConstraintLayout llMore, @NonNull RelativeLayout llN64,
      @NonNull RelativeLayout llPspPs, @NonNull RelativeLayout llRacing,
      @NonNull RelativeLayout llSfcFc, @NonNull RelativeLayout llShooting) {
    this.rootView = rootView;
    this.classifyMore = classifyMore;
    this.flAction = flAction;
    this.flPlay = flPlay;
    this.flSports = flSports;
    this.llAll = llAll;
    this.llArcade = llArcade;
    this.llCombat = llCombat;
    this.llDc = llDc;
    this.llDesktop = llDesktop;
    this.llGbaGbc = llGbaGbc;
    this.llMd = llMd;
    this.llMore = llMore;
    this.llN64 = llN64;
    this.llPspPs = llPspPs;
    this.llRacing = llRacing;
    this.llSfcFc = llSfcFc;
    this.llShooting = llShooting;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. A non-null parent only provides layout params
    // here.
    View root = inflater.inflate(R.layout.fragment_classify, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassifyBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id equal to the first absent view.
    // For example, if fl_play and ll_md are both missing, the error names fl_play, because fl_play
    // is checked earlier.
    missingId: {
      id = R.id.classify_more;
      // No cast is applied, so this lookup fails only when the id is absent, never on the view's
      // type.
      View classifyMore = ViewBindings.findChildViewById(rootView, R.id.classify_more);
      if (classifyMore == null) {
        break missingId;
      }

      id = R.id.fl_action;
      RelativeLayout flAction = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.fl_action);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.fl_play;
      RelativeLayout flPlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.fl_play);
      if (flPlay == null) {
        break missingId;
      }

      id = R.id.fl_sports;
      RelativeLayout flSports = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.fl_sports);
      if (flSports == null) {
        break missingId;
      }

      // gl must exist and be a GridLayout, but it is not stored, and neither are the iv views or
      // tv_classify_more below.
      id = R.id.gl;
      GridLayout gl = (GridLayout) ViewBindings.findChildViewById(rootView, R.id.gl);
      if (gl == null) {
        break missingId;
      }

      // The three iv lookups are cast to ImageFilterView, so any other view type under these ids
      // throws ClassCastException even though the result is dropped.
      id = R.id.iv_action;
      ImageFilterView ivAction = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_action);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageFilterView ivPlay = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_sports;
      ImageFilterView ivSports = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_sports);
      if (ivSports == null) {
        break missingId;
      }

      id = R.id.ll_all;
      RelativeLayout llAll = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_all);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_arcade;
      RelativeLayout llArcade = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_arcade);
      if (llArcade == null) {
        break missingId;
      }

      id = R.id.ll_combat;
      RelativeLayout llCombat = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_combat);
      if (llCombat == null) {
        break missingId;
      }

      id = R.id.ll_dc;
      RelativeLayout llDc = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_dc);
      if (llDc == null) {
        break missingId;
      }

      id = R.id.ll_desktop;
      RelativeLayout llDesktop = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_desktop);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.ll_gba_gbc;
      RelativeLayout llGbaGbc = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_gba_gbc);
      if (llGbaGbc == null) {
        break missingId;
      }

      id = R.id.ll_md;
      RelativeLayout llMd = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_md);
      if (llMd == null) {
        break missingId;
      }

      id = R.id.ll_more;
      ConstraintLayout llMore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_more);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_n64;
      RelativeLayout llN64 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_n64);
      if (llN64 == null) {
        break missingId;
      }

      id = R.id.ll_psp_ps;
      RelativeLayout llPspPs = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_psp_ps);
      if (llPspPs == null) {
        break missingId;
      }

      id = R.id.ll_racing;
      RelativeLayout llRacing = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_racing);
      if (llRacing == null) {
        break missingId;
      }

      id = R.id.ll_sfc_fc;
      RelativeLayout llSfcFc = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_sfc_fc);
      if (llSfcFc == null) {
        break missingId;
      }

      id = R.id.ll_shooting;
      RelativeLayout llShooting = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_shooting);
      if (llShooting == null) {
        break missingId;
      }

      // tv_classify_more is the last required id. If only it is absent, all twenty-one earlier
      // checks pass before the break.
      id = R.id.tv_classify_more;
      TextView tvClassifyMore = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_classify_more);
      if (tvClassifyMore == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. Only seventeen of
      // the twenty-two found views are passed on.
      return new FragmentClassifyBinding((FrameLayout) rootView, classifyMore, flAction, flPlay,
          flSports, llAll, llArcade, llCombat, llDc, llDesktop, llGbaGbc, llMd, llMore, llN64,
          llPspPs, llRacing, llSfcFc, llShooting);
    }
    // getResourceName turns the stored int id into a readable name, so the message ends with a
    // name such as package:id/ll_more instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
