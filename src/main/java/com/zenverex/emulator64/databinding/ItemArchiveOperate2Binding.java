/*
 * Binds the item_archive_operate_2 layout, whose root is a ConstraintLayout, and exposes an
 * ImageFilterView avatar, an RTextView and three text views. Both inflate overloads create the
 * tree without attaching during inflation and then call bind. bind looks up six children in a
 * fixed order and builds the binding only when all of them are present. The first missing child
 * ends the lookup, and its resource name is thrown in a NullPointerException.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemArchiveOperate2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final RTextView tvDownloaded;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShareTime;

  @NonNull
  public final TextView tvTag;

  public ItemArchiveOperate2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivAvatar, @NonNull RTextView tvDownloaded,
      @NonNull TextView tvName, @NonNull TextView tvShareTime, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvDownloaded = tvDownloaded;
    this.tvName = tvName;
    this.tvShareTime = tvShareTime;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveOperate2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveOperate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take parent's layout parameters, while
    // attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_archive_operate_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveOperate2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById searches beneath rootView for the id. The cast assumes the view found
      // under iv_avatar is an ImageFilterView, or a ClassCastException is thrown.
      ImageFilterView ivAvatar = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      // rl_avatar sits between iv_avatar and tv_downloaded in the check order and must exist for
      // bind to succeed.
      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_avatar);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tv_downloaded;
      RTextView tvDownloaded = (RTextView) ViewBindings.findChildViewById(rootView, R.id.tv_downloaded);
      if (tvDownloaded == null) {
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

      id = R.id.tv_tag;
      TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tag);
      if (tvTag == null) {
        break missingId;
      }

      // The constructor receives the five children in the same order as its parameters. Swapping
      // two same-typed TextView arguments would compile but bind the wrong views to tvName,
      // tvShareTime or tvTag.
      return new ItemArchiveOperate2Binding((ConstraintLayout) rootView, ivAvatar, tvDownloaded,
          tvName, tvShareTime, tvTag);
    }
    // id names the first failing lookup. With iv_avatar and rl_avatar present but tv_downloaded
    // absent, the message names tv_downloaded, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
