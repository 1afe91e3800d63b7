/*
 * Binds the activity_open_vip layout to typed references. inflate creates the view tree and passes
 * it to bind. bind looks up sixteen required IDs, checking them one by one, and also looks up one
 * optional flexbox, then builds the binding with thirteen views and the LinearLayout root. A
 * required view that is absent stops the lookups and throws, naming its ID. A view that is present
 * but has an unexpected class fails at its cast. Two of the views are typed as plain View, so any
 * widget class satisfies them.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class ActivityOpenVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageFilterView ivQr;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * Typed as plain View, and bind applies no cast to it, so any widget under bk_right is accepted.
   */
  @NonNull
  public final View rightBackground;

  @NonNull
  public final FocusRecyclerView rv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvQrPrice;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipTipTop4;

  /**
   * Like rightBackground, this is held as a plain View with no cast, so only presence under
   * view_head_border is checked.
   */
  @NonNull
  public final View viewHeadBorder;

  /**
   * The parameter order differs from the field order, with rightBackground second, and seven
   * parameters are TextView, so swapped arguments still compile; the call in bind must keep
   * exactly this order.
   */
  public ActivityOpenVipBinding(@NonNull LinearLayout rootView, @NonNull View rightBackground,
      @NonNull ConstraintLayout content, @NonNull ImageView ivHead, @NonNull ImageFilterView ivQr,
      @NonNull ImageView ivVipIcon, @NonNull FocusRecyclerView rv, @NonNull TextView tvDesc,
      @NonNull TextView tvQrPrice, @NonNull TextView tvTip, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvUserName, @NonNull TextView tvVipTipTop4, @NonNull View viewHeadBorder) {
    this.rootView = rootView;
    this.rightBackground = rightBackground;
    this.content = content;
    this.ivHead = ivHead;
    this.ivQr = ivQr;
    this.ivVipIcon = ivVipIcon;
    this.rv = rv;
    this.tvDesc = tvDesc;
    this.tvQrPrice = tvQrPrice;
    this.tvTip = tvTip;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserName = tvUserName;
    this.tvVipTipTop4 = tvVipTipTop4;
    this.viewHeadBorder = viewHeadBorder;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build LayoutParams for the root; attachment happens at most once,
    // in the addView below.
    View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenVipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break from any failed check jumps past the return to the error path, with id still holding
    // the last ID assigned.
    missingId: {
      id = R.id.bk_right;
      // Only presence is checked here, since the result is kept as a View without a cast.
      View rightBackground = ViewBindings.findChildViewById(rootView, id);
      if (rightBackground == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Optional view: not every layout variant has it.
      FlexboxLayout fl = (FlexboxLayout) ViewBindings.findChildViewById(rootView, R.id.fl);

      // id is not reassigned for the optional fl lookup above, so that lookup can never appear in
      // the error message; if iv_head were absent, the message names iv_head.
      id = R.id.iv_head;
      ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageFilterView ivQr = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.rv;
      FocusRecyclerView rv = (FocusRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast runs before the null check, so a view of another class under tb throws
      // ClassCastException, while an absent one takes the missing-ID path.
      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_qr_price;
      TextView tvQrPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQrPrice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // tv_tip_2 and tv_user_agreement_tip further down must both be present for bind to succeed,
      // even though neither is passed to the constructor.
      id = R.id.tv_tip_2;
      TextView tvTip2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement_tip;
      TextView tvUserAgreementTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreementTip == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip_top4;
      TextView tvVipTipTop4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipTipTop4 == null) {
        break missingId;
      }

      id = R.id.view_head_border;
      View viewHeadBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewHeadBorder == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only after all sixteen required lookups succeed, so
      // a missing view is reported before a root of the wrong class.
      return new ActivityOpenVipBinding((LinearLayout) rootView, rightBackground, content, ivHead,
          ivQr, ivVipIcon, rv, tvDesc, tvQrPrice, tvTip, tvUserAgreement, tvUserName, tvVipTipTop4,
          viewHeadBorder);
    }
    // getResourceName maps the failing numeric ID to its package:type/entry name for the message;
    // an ID unknown to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
