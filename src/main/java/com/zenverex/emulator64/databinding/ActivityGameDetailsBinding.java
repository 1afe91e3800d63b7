/*
 * Gives typed access to the views of the game details layout, built either by inflating that
 * layout or by binding a tree that is already inflated. Both inflate overloads end in bind. bind
 * looks up each required child by ID and throws on the first one that is absent. Only when every
 * lookup succeeds does it call the constructor, so an instance built this way has all its fields
 * set. Two IDs, iv_avatar and tv_name, must be present for binding to succeed but are not kept as
 * fields.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenverex.emulator64.view.DlButton;
import com.zenverex.emulator64.view.TvTabLayout;
import com.zenverex.tv64.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class ActivityGameDetailsBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the view it receives to LinearLayout, so the layout's root element
   * must be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DlButton btnDownload;

  @NonNull
  public final AppCompatButton btnFavorite;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageButton ivBugFeedback;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TvTabLayout tl;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final AppCompatRatingBar tvRating;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Stores the views as given and checks none of them; the non-null guarantee comes from bind,
   * which only reaches this call after every lookup has returned a view.
   */
  public ActivityGameDetailsBinding(@NonNull LinearLayout rootView, @NonNull DlButton btnDownload,
      @NonNull AppCompatButton btnFavorite, @NonNull ConstraintLayout content,
      @NonNull ImageButton ivBugFeedback, @NonNull Toolbar tb, @NonNull TvTabLayout tl,
      @NonNull TextView tvFrom, @NonNull AppCompatRatingBar tvRating, @NonNull TextView tvSize,
      @NonNull TextView tvType, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.content = content;
    this.ivBugFeedback = ivBugFeedback;
    this.tb = tb;
    this.tl = tl;
    this.tvFrom = tvFrom;
    this.tvRating = tvRating;
    this.tvSize = tvSize;
    this.tvType = tvType;
    this.vp = vp;
  }

  /**
   * Returns the same view that bind received, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the addView call
   * dereferences it.
   */
  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns the inflated root rather than parent.
    // The parent still supplies layout params during inflation, and the root is then added by hand
    // below.
    View root = inflater.inflate(R.layout.activity_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameDetailsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found.
    // The block ends in a return, so the code after it runs only on failure.
    missingId: {
      id = R.id.btn_download;
      DlButton btnDownload = (DlButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      AppCompatButton btnFavorite = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // iv_avatar must exist for binding to succeed, yet it is not passed to the constructor, so
      // callers cannot reach it through this binding.
      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bug_feedback;
      ImageButton ivBugFeedback = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivBugFeedback == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tl;
      TvTabLayout tl = (TvTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      // tv_name is checked for presence only, the same as iv_avatar.
      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      AppCompatRatingBar tvRating = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view. The cast of rootView is the last
      // point where binding can still fail.
      return new ActivityGameDetailsBinding((LinearLayout) rootView, btnDownload, btnFavorite,
          content, ivBugFeedback, tb, tl, tvFrom, tvRating, tvSize, tvType, vp);
    }
    // Turns the numeric ID into its full resource name. For example, a layout lacking btn_favorite
    // (with btn_download present) leaves id at R.id.btn_favorite, and the message ends in
    // id/btn_favorite.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
