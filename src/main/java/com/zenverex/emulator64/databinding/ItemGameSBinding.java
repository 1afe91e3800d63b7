package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

/**
 * Views of item_game_s. Field names drop the ID prefixes: cl_download_info becomes downloadInfo,
 * pb becomes progressBar and tv_size becomes size.
 */
public final class ItemGameSBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout downloadInfo;

  @NonNull
  public final ConstraintLayout gameInfo;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView downloadSize;

  @NonNull
  public final TextView downloaded;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView type;

  /**
   * Parameter order matches field order. The checks in bind ensure none of the twelve arguments is
   * null there.
   */
  public ItemGameSBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout downloadInfo, @NonNull ConstraintLayout gameInfo,
      @NonNull ImageFilterView avatar, @NonNull ProgressBar progressBar,
      @NonNull TextView downloadSize, @NonNull TextView downloaded, @NonNull TextView name,
      @NonNull TextView remainingTime, @NonNull TextView size, @NonNull TextView speed,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.downloadInfo = downloadInfo;
    this.gameInfo = gameInfo;
    this.avatar = avatar;
    this.progressBar = progressBar;
    this.downloadSize = downloadSize;
    this.downloaded = downloaded;
    this.name = name;
    this.remainingTime = remainingTime;
    this.size = size;
    this.speed = speed;
    this.type = type;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen IDs are checked in order; the first null stops the block and id names that view in
    // the message.
    missingId: {
      id = R.id.cl_download_info;
      ConstraintLayout clDownloadInfo = ViewBindings.a(id, rootView);
      if (clDownloadInfo == null) {
        break missingId;
      }

      id = R.id.cl_game_info;
      ConstraintLayout clGameInfo = ViewBindings.a(id, rootView);
      if (clGameInfo == null) {
        break missingId;
      }

      // fl is required but not kept in any field.
      id = R.id.fl;
      FrameLayout fl = ViewBindings.a(id, rootView);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.a(id, rootView);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.a(id, rootView);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_download_size;
      TextView tvDownloadSize = ViewBindings.a(id, rootView);
      if (tvDownloadSize == null) {
        break missingId;
      }

      id = R.id.tv_downloaded;
      TextView tvDownloaded = ViewBindings.a(id, rootView);
      if (tvDownloaded == null) {
        break missingId;
      }

      // tv_free is required but not kept; tv_size, not tv_free, fills size.
      id = R.id.tv_free;
      TextView tvFree = ViewBindings.a(id, rootView);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.a(id, rootView);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.a(id, rootView);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.a(id, rootView);
      if (tvSpeed == null) {
        break missingId;
      }

      // tv_tag is required but not kept; type comes from tv_type.
      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.a(id, rootView);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.a(id, rootView);
      if (tvType == null) {
        break missingId;
      }

      // Argument order matters: the constructor takes downloadInfo before gameInfo and
      // downloadSize before downloaded, with all TextViews after the ProgressBar.
      return new ItemGameSBinding((ConstraintLayout) rootView, clDownloadInfo, clGameInfo, ivAvatar,
          pb, tvDownloadSize, tvDownloaded, tvName, tvRemainingTime, tvSize, tvSpeed, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
