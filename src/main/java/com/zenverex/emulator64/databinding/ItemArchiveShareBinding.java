/*
 * Binds the item_archive_share layout, whose root is a ConstraintLayout. It exposes two
 * ImageFilterViews, an ImageView, an RTextView and five text views as final fields. inflate
 * creates the tree without attaching it during inflation, optionally adds it to parent, and then
 * calls bind. bind checks eleven children in order and constructs the binding only after all of
 * them are found. Any absent child stops the checks, and a NullPointerException names that child's
 * resource.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.zenverex.tv64.R;

public final class ItemArchiveShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RTextView tvDownloaded;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShareTime;

  @NonNull
  public final TextView tvUserName;

  public ItemArchiveShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivAvatar, @NonNull ImageView ivGood,
      @NonNull ImageFilterView ivHead, @NonNull TextView tvDesc, @NonNull RTextView tvDownloaded,
      @NonNull TextView tvGood, @NonNull TextView tvName, @NonNull TextView tvShareTime,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGood = ivGood;
    this.ivHead = ivHead;
    this.tvDesc = tvDesc;
    this.tvDownloaded = tvDownloaded;
    this.tvGood = tvGood;
    this.tvName = tvName;
    this.tvShareTime = tvShareTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller passes. The caller's flag only controls the
    // addView below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.item_archive_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Each lookup assigns id before searching, so when a lookup returns null, id already holds
      // the resource to report.
      ImageFilterView ivAvatar = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_good);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageFilterView ivHead = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_head);
      if (ivHead == null) {
        break missingId;
      }

      // rl_avatar is checked after the two header image views and must be present for bind to
      // succeed, even though only the views stored in fields are reachable through the binding.
      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_avatar);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_downloaded;
      RTextView tvDownloaded = (RTextView) ViewBindings.findChildViewById(rootView, R.id.tv_downloaded);
      if (tvDownloaded == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_good);
      if (tvGood == null) {
        break missingId;
      }

      // tv_good_bk is looked up as an RTextView, and it too must exist. A layout missing it fails
      // bind here, after tv_good has already been found.
      id = R.id.tv_good_bk;
      RTextView tvGoodBk = (RTextView) ViewBindings.findChildViewById(rootView, R.id.tv_good_bk);
      if (tvGoodBk == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_share_time;
      TextView tvShareTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_share_time);
      if (tvShareTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // The constructor takes nine children in declaration order. Several share the TextView type,
      // so a misordered argument would compile but bind the wrong view, for example tvName in
      // place of tvShareTime.
      return new ItemArchiveShareBinding((ConstraintLayout) rootView, ivAvatar, ivGood, ivHead,
          tvDesc, tvDownloaded, tvGood, tvName, tvShareTime, tvUserName);
    }
    // id is the last value assigned before the break. If everything through tv_share_time is found
    // but tv_user_name is missing, the message names tv_user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
