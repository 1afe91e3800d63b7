/*
 * Inflates or wraps the item_download_game_archive_2 layout and returns a holder that exposes only
 * its ConstraintLayout root. bind still insists that thirteen child views exist under the root
 * before building the holder: three image views, three linear layouts, six text views and one
 * button. Callers therefore reach any child through getRoot, knowing each checked ID was present
 * when the holder was made.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemDownloadGameArchive2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemDownloadGameArchive2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadGameArchive2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadGameArchive2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root, and attachToRoot false keeps the
    // returned view as the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_download_game_archive_2, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, so callers
    // attaching must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadGameArchive2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first miss; if iv_like and tv_name were both
    // absent, the exception would name iv_like because it is checked first.
    missingId: {
      id = R.id.iv_dislike;
      // Each typed assignment narrows the found view, so a view with this ID of an unrelated type
      // would throw ClassCastException instead of the missing-view error.
      ImageView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.iv_game_avatar;
      ImageFilterView ivGameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGameAvatar == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_dislike;
      LinearLayout llDislike = ViewBindings.findChildViewById(rootView, id);
      if (llDislike == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_sharer;
      LinearLayout llSharer = ViewBindings.findChildViewById(rootView, id);
      if (llSharer == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_dislike;
      TextView tvDislike = ViewBindings.findChildViewById(rootView, id);
      if (tvDislike == null) {
        break missingId;
      }

      id = R.id.tv_download;
      // tv_download is required to be an AppCompatButton, not a plain TextView like the other tv_
      // IDs.
      AppCompatButton tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sharer;
      TextView tvSharer = ViewBindings.findChildViewById(rootView, id);
      if (tvSharer == null) {
        break missingId;
      }

      id = R.id.tv_upload_time;
      TextView tvUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTime == null) {
        break missingId;
      }

      // Only the root is passed on; the child views found above serve here as presence checks.
      return new ItemDownloadGameArchive2Binding((ConstraintLayout) rootView);
    }
    // id holds the last ID attempted, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
