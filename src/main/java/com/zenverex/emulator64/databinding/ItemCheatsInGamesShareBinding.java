/*
 * Binds the item_cheats_in_games_share layout, whose root is a ConstraintLayout, and exposes nine
 * children, from an ImageFilterView avatar and a Switch to like/dislike RTextViews, an
 * AppCompatButton and a plain divider View. Both inflate overloads inflate without attaching and
 * delegate to bind. bind checks every child in declaration order and only then calls the
 * constructor. A missing child ends the checks with a NullPointerException carrying its resource
 * name.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.zenverex.tv64.R;

public final class ItemCheatsInGamesShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final Switch swt;

  @NonNull
  public final RTextView tvDislike;

  @NonNull
  public final RTextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatButton tvRun;

  @NonNull
  public final TextView tvSharer;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final View viewDivider;

  public ItemCheatsInGamesShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivAvatar, @NonNull Switch swt, @NonNull RTextView tvDislike,
      @NonNull RTextView tvLike, @NonNull TextView tvName, @NonNull AppCompatButton tvRun,
      @NonNull TextView tvSharer, @NonNull TextView tvTag, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.swt = swt;
    this.tvDislike = tvDislike;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvRun = tvRun;
    this.tvSharer = tvSharer;
    this.tvTag = tvTag;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheatsInGamesShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheatsInGamesShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent's layout parameters.
    // The view joins parent only through the following addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cheats_in_games_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheatsInGamesShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Every lookup casts the found view to the field's type, so a view whose class differs from
      // the layout's expectation fails with a ClassCastException instead of the missing-view
      // error.
      ImageFilterView ivAvatar = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.swt;
      Switch swt = (Switch) ViewBindings.findChildViewById(rootView, R.id.swt);
      if (swt == null) {
        break missingId;
      }

      id = R.id.tv_dislike;
      RTextView tvDislike = (RTextView) ViewBindings.findChildViewById(rootView, R.id.tv_dislike);
      if (tvDislike == null) {
        break missingId;
      }

      id = R.id.tv_like;
      RTextView tvLike = (RTextView) ViewBindings.findChildViewById(rootView, R.id.tv_like);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // tv_run is cast to AppCompatButton, not TextView. The layout must declare that button
      // class, or a subclass of it, under this id.
      id = R.id.tv_run;
      AppCompatButton tvRun = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.tv_run);
      if (tvRun == null) {
        break missingId;
      }

      id = R.id.tv_sharer;
      TextView tvSharer = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_sharer);
      if (tvSharer == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tag);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // view_divider needs no cast because the field is typed as plain View, so any widget class
      // under this id is accepted.
      View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      // All nine lookups succeeded at this point. The constructor order must match the parameter
      // list, where tvName, tvSharer and tvTag are interchangeable TextViews and tvDislike and
      // tvLike share a type.
      return new ItemCheatsInGamesShareBinding((ConstraintLayout) rootView, ivAvatar, swt,
          tvDislike, tvLike, tvName, tvRun, tvSharer, tvTag, viewDivider);
    }
    // id is assigned before each search, so it identifies the failing child. For example, with all
    // views up to tv_tag present and view_divider absent, the message names view_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
