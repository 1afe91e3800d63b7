/*
 * Binds the item_game_s layout into a holder exposing its ConstraintLayout root and eleven
 * children: two inner ConstraintLayouts, an avatar image, a progress bar and seven text views.
 * Callers obtain it either by inflating through an inflate overload or by passing an already
 * inflated view to bind, and both routes run the same checks. bind requires fourteen IDs under the
 * root, three more than it stores, and throws a NullPointerException naming the first one missing,
 * so every field of a returned holder refers to a found view.
 */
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

public final class ItemGameSBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under cl_download_info; gameInfo likewise comes from cl_game_info.
   */
  @NonNull
  public final ConstraintLayout downloadInfo;

  @NonNull
  public final ConstraintLayout gameInfo;

  @NonNull
  public final ImageFilterView avatar;

  /**
   * Holds the view found under pb.
   */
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

  /**
   * Holds the view found under tv_type; the other text fields come from the tv_ ID matching their
   * names.
   */
  @NonNull
  public final TextView type;

  /**
   * Arguments follow the field order, and bind passes them in that same order, so adding a field
   * means changing both.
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params, while attachToRoot false keeps the
    // returned view as the inflated root.
    View root = inflater.inflate(R.layout.item_game_s, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSBinding bind(@NonNull View rootView) {
    int id;
    // All fourteen lookups run in this order and stop at the first null, so the error names the
    // earliest missing ID in this sequence.
    missingId: {
      id = R.id.cl_download_info;
      ConstraintLayout clDownloadInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadInfo == null) {
        break missingId;
      }

      id = R.id.cl_game_info;
      ConstraintLayout clGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGameInfo == null) {
        break missingId;
      }

      // fl is required to be present and a FrameLayout but is not passed to the holder; tv_free
      // and tv_tag below are handled the same way.
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.pb;
      // A view with ID pb that is not a ProgressBar fails this assignment with ClassCastException.
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_download_size;
      TextView tvDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSize == null) {
        break missingId;
      }

      id = R.id.tv_downloaded;
      TextView tvDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloaded == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Each found view goes to the constructor parameter that matches its field, for example pb
      // to progressBar and tv_type to type.
      return new ItemGameSBinding((ConstraintLayout) rootView, clDownloadInfo, clGameInfo, ivAvatar,
          pb, tvDownloadSize, tvDownloaded, tvName, tvRemainingTime, tvSize, tvSpeed, tvType);
    }
    // If tv_free were the first absent view, id would hold tv_free here and the message would end
    // with a name of the form package:id/tv_free.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
