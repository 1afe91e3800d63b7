/*
 * Binds the activity_main layout to typed references so callers can reach its views without
 * repeated lookups. inflate builds the view tree from the layout resource and hands it to bind.
 * bind finds each required descendant by ID, casts it to its expected class, and then either
 * builds the binding from those references or throws, naming the first absent ID. Thirteen IDs
 * must be present, and the object keeps ten of those views plus the root. All references are
 * final, so the binding reflects the tree as it was at bind time.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenverex.emulator64.view.TvTabLayout;
import com.zenverex.tv64.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ConstraintLayout, so the
   * layout's root element must be that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView btnUStatus;

  @NonNull
  public final FrameLayout flGamepadStatus;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llAppNumber;

  /**
   * The cast in bind requires the element under this ID to be TvTabLayout or a subclass, otherwise
   * bind fails with ClassCastException instead of the missing-ID message.
   */
  @NonNull
  public final TvTabLayout tl;

  @NonNull
  public final TextView tvGamepadNum;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ViewPager2 vp;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSetting,
      @NonNull ImageView btnUStatus, @NonNull FrameLayout flGamepadStatus,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llAppNumber,
      @NonNull TvTabLayout tl, @NonNull TextView tvGamepadNum,
      @NonNull TextView tvScore, @NonNull TextView tvVersion, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.btnUStatus = btnUStatus;
    this.flGamepadStatus = flGamepadStatus;
    this.ivSearch = ivSearch;
    this.llAppNumber = llAppNumber;
    this.tl = tl;
    this.tvGamepadNum = tvGamepadNum;
    this.tvScore = tvScore;
    this.tvVersion = tvVersion;
    this.vp = vp;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no container to build LayoutParams for the root,
    // and the tree stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams for the root;
    // passing false keeps inflation from attaching it, so the addView below is the only attach.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call, and
    // lands on the error path while id still holds the ID that failed.
    missingId: {
      // Lookups run in alphabetical order of ID name, and that order decides which ID is reported
      // when several are absent: if both tv_score and vp were missing, tv_score is reached first
      // and named.
      id = R.id.btn_gamepad_status;
      ImageView btnGamepadStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnGamepadStatus == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_u_status;
      ImageView btnUStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnUStatus == null) {
        break missingId;
      }

      id = R.id.fl_gamepad_status;
      FrameLayout flGamepadStatus = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flGamepadStatus == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_app_number;
      LinearLayout llAppNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAppNumber == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tl;
      TvTabLayout tl = (TvTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_num;
      TextView tvGamepadNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepadNum == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a tree that both lacks a view
      // and has a different root class reports the missing ID rather than a ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnSetting,
          btnUStatus, flGamepadStatus, ivSearch, llAppNumber, tl, tvGamepadNum,
          tvScore, tvVersion, vp);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so an absent tv_score
    // yields a message ending in id/tv_score; it throws Resources.NotFoundException if the ID is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
