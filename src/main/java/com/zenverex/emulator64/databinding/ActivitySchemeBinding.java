/*
 * Binds the activity_scheme layout to four text views and its ConstraintLayout root. inflate
 * builds the tree and passes it to bind. bind requires sixteen IDs to be present, including
 * layouts, a guideline, a logo image and several text views, but only four text views reach the
 * constructor. The first absent ID, in alphabetical order of ID name, stops the lookups and is
 * named in the thrown exception.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivitySchemeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSrc;

  @NonNull
  public final TextView tvVersion;

  /**
   * All four view parameters are TextView, so the argument order in bind is the only thing tying
   * each field to its ID; swapped arguments still compile.
   */
  public ActivitySchemeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv3,
      @NonNull TextView tvProgress, @NonNull TextView tvSrc, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tv3 = tv3;
    this.tvProgress = tvProgress;
    this.tvSrc = tvSrc;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build LayoutParams for the root; attaching is done by the
    // addView below.
    View root = inflater.inflate(R.layout.activity_scheme, parent, false);
    if (attachToParent) {
      // Precondition: a null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Even IDs whose views are not stored, such as fl, gl and iv_logo, must be present, because
      // each failed check leaves bind through the error path.
      id = R.id.fl;
      FrameLayout fl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.gl;
      // A Guideline is a ConstraintLayout helper view, so it is found by ID like any other child,
      // and a different class under gl fails the cast.
      Guideline gl = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_dl;
      LinearLayout llDl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDl == null) {
        break missingId;
      }

      id = R.id.ll_xj;
      LinearLayout llXj = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llXj == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // tv2 sorts before tv3 and tv4 because '2' precedes '_' in the ordering, so tv2, tv3 and tv4
      // are all checked before tv_name.
      id = R.id.tv3;
      TextView tv3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_src;
      TextView tvSrc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSrc == null) {
        break missingId;
      }

      id = R.id.tv_src_1;
      TextView tvSrc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSrc1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root runs only after all sixteen lookups succeed.
      return new ActivitySchemeBinding((ConstraintLayout) rootView, tv3, tvProgress, tvSrc,
          tvVersion);
    }
    // The failed numeric ID becomes its resource name here; for example, an absent tv_url yields a
    // message ending in id/tv_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
