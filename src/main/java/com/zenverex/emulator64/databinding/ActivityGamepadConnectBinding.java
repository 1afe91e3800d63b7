/*
 * Wraps the views of the gamepad connection layout so callers can reach them as typed fields
 * instead of by repeated ID lookups. The inflate overloads build the tree from
 * activity_gamepad_connect and pass it to bind. bind searches the tree for 44 IDs in a fixed
 * order, throws on the first one that is absent, and only then hands the found views to the
 * constructor. Six of the checked IDs (tv_connect_tip, tv_gamepad_1 to tv_gamepad_4 and tv_tip_2)
 * gate binding but are not stored. btn_r2 is stored without being checked, so when built by bind,
 * btnR2 is the only field that may be null.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

/**
 * Holds forty references, the root plus thirty-nine children, all final and assigned once.
 */
public final class ActivityGamepadConnectBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts its argument to ConstraintLayout, so the layout root must be that
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View, as are bkRight, bkRightBottom, bkRightTop, tip, tvQrDesc and the four
   * viewStatus fields, so any subtype-specific call on them needs a cast.
   */
  @NonNull
  public final View bkLeft;

  @NonNull
  public final View bkRight;

  @NonNull
  public final View bkRightBottom;

  @NonNull
  public final View bkRightTop;

  /**
   * The face, direction, shoulder, start and select labels are all AppCompatTextView; btnMapping
   * and btnSortGamepad are the only AppCompatButton fields.
   */
  @NonNull
  public final AppCompatTextView btnA;

  @NonNull
  public final AppCompatTextView btnB;

  @NonNull
  public final AppCompatTextView btnDown;

  @NonNull
  public final AppCompatTextView btnL1;

  @NonNull
  public final AppCompatTextView btnL2;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatButton btnMapping;

  @NonNull
  public final AppCompatTextView btnR1;

  public final AppCompatTextView btnR2;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final AppCompatTextView btnSelect;

  @NonNull
  public final AppCompatButton btnSortGamepad;

  @NonNull
  public final AppCompatTextView btnStart;

  @NonNull
  public final AppCompatTextView btnUp;

  @NonNull
  public final AppCompatTextView btnX;

  @NonNull
  public final AppCompatTextView btnY;

  /**
   * The four cvGamepad, tvGamepadName and viewStatus fields are numbered alike. Each comes from
   * IDs sharing that digit; for example, index 2 pairs cv_gamepad_2, tv_gamepad_name_2 and
   * view_status2.
   */
  @NonNull
  public final ConstraintLayout cvGamepad1;

  @NonNull
  public final ConstraintLayout cvGamepad2;

  @NonNull
  public final ConstraintLayout cvGamepad3;

  @NonNull
  public final ConstraintLayout cvGamepad4;

  /**
   * An ImageFilterView from the constraintlayout utilities, found under the ID iv_qr.
   */
  @NonNull
  public final ImageFilterView ivQr;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final View tip;

  @NonNull
  public final TextView tvGamepadName1;

  @NonNull
  public final TextView tvGamepadName2;

  @NonNull
  public final TextView tvGamepadName3;

  @NonNull
  public final TextView tvGamepadName4;

  @NonNull
  public final TextView tvIp;

  /**
   * Typed only as View despite its name, so setting text on it requires a cast to whatever type
   * the layout declares.
   */
  @NonNull
  public final View tvQrDesc;

  @NonNull
  public final TextView tvRefreshIp;

  /**
   * AppCompatTextView for tv_tip. The separate tv_tip_2 view is required by bind but has no field.
   */
  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final View viewStatus1;

  @NonNull
  public final View viewStatus2;

  @NonNull
  public final View viewStatus3;

  @NonNull
  public final View viewStatus4;

  public ActivityGamepadConnectBinding(@NonNull ConstraintLayout rootView, @NonNull View bkLeft,
      @NonNull View bkRight, @NonNull View bkRightBottom, @NonNull View bkRightTop,
      @NonNull AppCompatTextView btnA, @NonNull AppCompatTextView btnB,
      @NonNull AppCompatTextView btnDown, @NonNull AppCompatTextView btnL1,
      @NonNull AppCompatTextView btnL2, @NonNull AppCompatTextView btnLeft,
      @NonNull AppCompatButton btnMapping, @NonNull AppCompatTextView btnR1,
      AppCompatTextView btnR2, @NonNull AppCompatTextView btnRight,
      @NonNull AppCompatTextView btnSelect, @NonNull AppCompatButton btnSortGamepad,
      @NonNull AppCompatTextView btnStart, @NonNull AppCompatTextView btnUp,
      @NonNull AppCompatTextView btnX, @NonNull AppCompatTextView btnY,
      @NonNull ConstraintLayout cvGamepad1, @NonNull ConstraintLayout cvGamepad2,
      @NonNull ConstraintLayout cvGamepad3, @NonNull ConstraintLayout cvGamepad4,
      @NonNull ImageFilterView ivQr, @NonNull Toolbar tb, @NonNull View tip,
      @NonNull TextView tvGamepadName1, @NonNull TextView tvGamepadName2,
      @NonNull TextView tvGamepadName3, @NonNull TextView tvGamepadName4, @NonNull TextView tvIp,
      @NonNull View tvQrDesc, @NonNull TextView tvRefreshIp, @NonNull AppCompatTextView tvTip,
      @NonNull View viewStatus1, @NonNull View viewStatus2, @NonNull View viewStatus3,
      @NonNull View viewStatus4) {
    this.rootView = rootView;
    this.bkLeft = bkLeft;
    this.bkRight = bkRight;
    this.bkRightBottom = bkRightBottom;
    this.bkRightTop = bkRightTop;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnDown = btnDown;
    this.btnL1 = btnL1;
    this.btnL2 = btnL2;
    this.btnLeft = btnLeft;
    this.btnMapping = btnMapping;
    this.btnR1 = btnR1;
    this.btnR2 = btnR2;
    this.btnRight = btnRight;
    this.btnSelect = btnSelect;
    this.btnSortGamepad = btnSortGamepad;
    this.btnStart = btnStart;
    this.btnUp = btnUp;
    this.btnX = btnX;
    this.btnY = btnY;
    this.cvGamepad1 = cvGamepad1;
    this.cvGamepad2 = cvGamepad2;
    this.cvGamepad3 = cvGamepad3;
    this.cvGamepad4 = cvGamepad4;
    this.ivQr = ivQr;
    this.tb = tb;
    this.tip = tip;
    this.tvGamepadName1 = tvGamepadName1;
    this.tvGamepadName2 = tvGamepadName2;
    this.tvGamepadName3 = tvGamepadName3;
    this.tvGamepadName4 = tvGamepadName4;
    this.tvIp = tvIp;
    this.tvQrDesc = tvQrDesc;
    this.tvRefreshIp = tvRefreshIp;
    this.tvTip = tvTip;
    this.viewStatus1 = viewStatus1;
    this.viewStatus2 = viewStatus2;
    this.viewStatus3 = viewStatus3;
    this.viewStatus4 = viewStatus4;
  }

  /**
   * Returns the ConstraintLayout given to bind, which is the tree every field lives under.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamepadConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamepadConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_gamepad_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every field is filled by bind, whichever way the tree was created.
    return bind(root);
  }

  /**
   * Accepts a tree from any source, such as one inflated elsewhere, as long as it contains the
   * required IDs and its root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityGamepadConnectBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Any null lookup breaks out with id naming the failing view. The return at the end of the
    // block means the code after it runs only on failure.
    missingId: {
      // Lookups follow the alphabetical order of the IDs, which decides which ID is reported when
      // several are absent. For example, with both bk_left and view_status4 missing, the message
      // names bk_left.
      id = R.id.bk_left;
      View bkLeft = ViewBindings.findChildViewById(rootView, id);
      if (bkLeft == null) {
        break missingId;
      }

      id = R.id.bk_right;
      View bkRight = ViewBindings.findChildViewById(rootView, id);
      if (bkRight == null) {
        break missingId;
      }

      id = R.id.bk_right_bottom;
      View bkRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (bkRightBottom == null) {
        break missingId;
      }

      id = R.id.bk_right_top;
      View bkRightTop = ViewBindings.findChildViewById(rootView, id);
      if (bkRightTop == null) {
        break missingId;
      }

      id = R.id.btn_a;
      AppCompatTextView btnA = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btn_b;
      AppCompatTextView btnB = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btn_down;
      AppCompatTextView btnDown = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_l1;
      AppCompatTextView btnL1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnL1 == null) {
        break missingId;
      }

      id = R.id.btn_l2;
      AppCompatTextView btnL2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnL2 == null) {
        break missingId;
      }

      id = R.id.btn_left;
      AppCompatTextView btnLeft = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_mapping;
      AppCompatButton btnMapping = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMapping == null) {
        break missingId;
      }

      id = R.id.btn_r1;
      AppCompatTextView btnR1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnR1 == null) {
        break missingId;
      }

      // btn_r2 is looked up (twice) without a null check.
      AppCompatTextView btnR2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.btn_r2);
      AppCompatTextView btnR2Repeat = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.btn_r2);

      // id is never set to btn_r2 and no break follows its lookup, so a layout without btn_r2
      // still binds; the required checks resume here.
      id = R.id.btn_right;
      AppCompatTextView btnRight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_select;
      AppCompatTextView btnSelect = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_sort_gamepad;
      AppCompatButton btnSortGamepad = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSortGamepad == null) {
        break missingId;
      }

      id = R.id.btn_start;
      AppCompatTextView btnStart = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_up;
      AppCompatTextView btnUp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.btn_x;
      AppCompatTextView btnX = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnX == null) {
        break missingId;
      }

      id = R.id.btn_y;
      AppCompatTextView btnY = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnY == null) {
        break missingId;
      }

      id = R.id.cv_gamepad_1;
      ConstraintLayout cvGamepad1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvGamepad1 == null) {
        break missingId;
      }

      id = R.id.cv_gamepad_2;
      ConstraintLayout cvGamepad2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvGamepad2 == null) {
        break missingId;
      }

      id = R.id.cv_gamepad_3;
      ConstraintLayout cvGamepad3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvGamepad3 == null) {
        break missingId;
      }

      id = R.id.cv_gamepad_4;
      ConstraintLayout cvGamepad4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvGamepad4 == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageFilterView ivQr = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tip;
      View tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // tv_connect_tip must be present for binding to succeed but is not passed on, so no field
      // exposes it.
      id = R.id.tv_connect_tip;
      AppCompatTextView tvConnectTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTip == null) {
        break missingId;
      }

      // tv_gamepad_1 to tv_gamepad_4 are checked only for presence. They are distinct from the
      // tv_gamepad_name IDs further down, which are kept.
      id = R.id.tv_gamepad_1;
      TextView tvGamepad1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepad1 == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_2;
      TextView tvGamepad2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepad2 == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_3;
      TextView tvGamepad3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepad3 == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_4;
      TextView tvGamepad4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepad4 == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_name_1;
      TextView tvGamepadName1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepadName1 == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_name_2;
      TextView tvGamepadName2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepadName2 == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_name_3;
      TextView tvGamepadName3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepadName3 == null) {
        break missingId;
      }

      id = R.id.tv_gamepad_name_4;
      TextView tvGamepadName4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGamepadName4 == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_qr_desc;
      View tvQrDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQrDesc == null) {
        break missingId;
      }

      id = R.id.tv_refresh_ip;
      TextView tvRefreshIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshIp == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // tv_tip_2 is required like tv_tip but dropped after the check.
      id = R.id.tv_tip_2;
      AppCompatTextView tvTip2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.view_status1;
      View viewStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus1 == null) {
        break missingId;
      }

      id = R.id.view_status2;
      View viewStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus2 == null) {
        break missingId;
      }

      id = R.id.view_status3;
      View viewStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus3 == null) {
        break missingId;
      }

      id = R.id.view_status4;
      View viewStatus4 = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus4 == null) {
        break missingId;
      }

      // Reached only after all 44 checked lookups succeeded. The argument order here must match
      // the constructor's parameter order exactly.
      return new ActivityGamepadConnectBinding((ConstraintLayout) rootView, bkLeft, bkRight,
          bkRightBottom, bkRightTop, btnA, btnB, btnDown, btnL1, btnL2, btnLeft, btnMapping, btnR1,
          btnR2, btnRight, btnSelect, btnSortGamepad, btnStart, btnUp, btnX, btnY,
          cvGamepad1, cvGamepad2, cvGamepad3, cvGamepad4, ivQr, tb, tip, tvGamepadName1,
          tvGamepadName2, tvGamepadName3, tvGamepadName4, tvIp, tvQrDesc, tvRefreshIp, tvTip,
          viewStatus1, viewStatus2, viewStatus3, viewStatus4);
    }
    // Resolves the integer ID left in id to its resource name, for example one ending in
    // id/view_status3 when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null guarantees that callers never hold a binding with a
    // required field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
