/*
 * Binds the splash layout, requiring fourteen child views but exposing only tv3 and tvVersion
 * beside the ConstraintLayout root. The inflate overloads inflate detached, optionally add the
 * result to a parent, and pass it to bind, so every construction path goes through the same
 * presence checks. bind tries each id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. A layout change that drops or renames any of these ids therefore
 * fails at bind time rather than later.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvVersion;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv3,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tv3 = tv3;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all failures: each break skips the return and falls
    // through to the throw with id still set to the view that was not found.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.gl;
      // findChildViewById searches the root's descendants; the cast here and on each later line
      // throws ClassCastException if the id belongs to a view of another type.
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

      // Only tv3 and tvVersion are kept; the other twelve views only had to exist. The root must
      // be a ConstraintLayout or this cast fails.
      return new ActivitySplashBinding((ConstraintLayout) rootView, tv3, tvVersion);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_url reports a name
    // ending in id/tv_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
