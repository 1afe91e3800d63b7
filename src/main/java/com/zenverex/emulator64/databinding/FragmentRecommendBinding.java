/*
 * Binds the fragment_recommend layout, rooted at a FrameLayout, which holds seven game tiles and
 * three ConstraintLayout tabs. Each tile is a FrameLayout with an ImageFilterView, and each tab is
 * paired with a plain View indicator. inflate creates the tree from R.layout.fragment_recommend
 * and hands it to bind. bind resolves 23 ids in turn, stopping with a NullPointerException that
 * names the first one not found, and otherwise passes the found views to the constructor in a
 * fixed order. The binding stores references only and has no behaviour beyond getRoot.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

/**
 * All fields are fixed at construction, so a binding always refers to the one tree it was built
 * from.
 */
public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * gameFrame1 to gameFrame7 map to R.id.fl_game_1 to R.id.fl_game_7, and gameImage1 to gameImage7
   * map to R.id.iv_game_1 to R.id.iv_game_7; the number in each name matches the number in its id.
   */
  @NonNull
  public final FrameLayout gameFrame1;

  @NonNull
  public final FrameLayout gameFrame2;

  @NonNull
  public final FrameLayout gameFrame3;

  @NonNull
  public final FrameLayout gameFrame4;

  @NonNull
  public final FrameLayout gameFrame5;

  @NonNull
  public final FrameLayout gameFrame6;

  @NonNull
  public final FrameLayout gameFrame7;

  @NonNull
  public final ImageFilterView gameImage1;

  @NonNull
  public final ImageFilterView gameImage2;

  @NonNull
  public final ImageFilterView gameImage3;

  @NonNull
  public final ImageFilterView gameImage4;

  @NonNull
  public final ImageFilterView gameImage5;

  @NonNull
  public final ImageFilterView gameImage6;

  @NonNull
  public final ImageFilterView gameImage7;

  /**
   * The three tab containers come from ll_hot_ranking, ll_latest_online and ll_limit_free and are
   * typed ConstraintLayout, so the layout must declare them with a compatible class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout hotRankingLayout;

  @NonNull
  public final ConstraintLayout latestOnlineLayout;

  @NonNull
  public final ConstraintLayout limitFreeLayout;

  /**
   * Indicators are typed as plain View, so any view class in the layout satisfies them; they map
   * to view_hot_ranking, view_latest_online and view_limit_free.
   */
  @NonNull
  public final View hotRankingIndicator;

  @NonNull
  public final View latestOnlineIndicator;

  @NonNull
  public final View limitFreeIndicator;

  /**
   * Stores the 21 references unchanged. Many arguments share a type, so swapping two in the call
   * from bind would still compile while binding the wrong views.
   */
  public FragmentRecommendBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout gameFrame1,
      @NonNull FrameLayout gameFrame2, @NonNull FrameLayout gameFrame3,
      @NonNull FrameLayout gameFrame4, @NonNull FrameLayout gameFrame5,
      @NonNull FrameLayout gameFrame6, @NonNull FrameLayout gameFrame7,
      @NonNull ImageFilterView gameImage1, @NonNull ImageFilterView gameImage2,
      @NonNull ImageFilterView gameImage3, @NonNull ImageFilterView gameImage4,
      @NonNull ImageFilterView gameImage5, @NonNull ImageFilterView gameImage6,
      @NonNull ImageFilterView gameImage7, @NonNull ConstraintLayout hotRankingLayout,
      @NonNull ConstraintLayout latestOnlineLayout, @NonNull ConstraintLayout limitFreeLayout,
      @NonNull View hotRankingIndicator, @NonNull View latestOnlineIndicator,
      @NonNull View limitFreeIndicator) {
    this.rootView = rootView;
    this.gameFrame1 = gameFrame1;
    this.gameFrame2 = gameFrame2;
    this.gameFrame3 = gameFrame3;
    this.gameFrame4 = gameFrame4;
    this.gameFrame5 = gameFrame5;
    this.gameFrame6 = gameFrame6;
    this.gameFrame7 = gameFrame7;
    this.gameImage1 = gameImage1;
    this.gameImage2 = gameImage2;
    this.gameImage3 = gameImage3;
    this.gameImage4 = gameImage4;
    this.gameImage5 = gameImage5;
    this.gameImage6 = gameImage6;
    this.gameImage7 = gameImage7;
    this.hotRankingLayout = hotRankingLayout;
    this.latestOnlineLayout = latestOnlineLayout;
    this.limitFreeLayout = limitFreeLayout;
    this.hotRankingIndicator = hotRankingIndicator;
    this.latestOnlineIndicator = latestOnlineIndicator;
    this.limitFreeIndicator = limitFreeIndicator;
  }

  /**
   * Returns the FrameLayout root that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no container LayoutParams and is left detached for the caller
   * to add.
   */
  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below; success exits through the
    // return inside it.
    missingId: {
      id = R.id.fl_game_1;
      // Tiles are checked first, frames then images, so a missing tile id is reported before any
      // tab problem.
      FrameLayout gameFrame1 = ViewBindings.findChildViewById(rootView, R.id.fl_game_1);
      if (gameFrame1 == null) {
        break missingId;
      }

      id = R.id.fl_game_2;
      FrameLayout gameFrame2 = ViewBindings.findChildViewById(rootView, R.id.fl_game_2);
      if (gameFrame2 == null) {
        break missingId;
      }

      id = R.id.fl_game_3;
      FrameLayout gameFrame3 = ViewBindings.findChildViewById(rootView, R.id.fl_game_3);
      if (gameFrame3 == null) {
        break missingId;
      }

      id = R.id.fl_game_4;
      FrameLayout gameFrame4 = ViewBindings.findChildViewById(rootView, R.id.fl_game_4);
      if (gameFrame4 == null) {
        break missingId;
      }

      id = R.id.fl_game_5;
      FrameLayout gameFrame5 = ViewBindings.findChildViewById(rootView, R.id.fl_game_5);
      if (gameFrame5 == null) {
        break missingId;
      }

      id = R.id.fl_game_6;
      FrameLayout gameFrame6 = ViewBindings.findChildViewById(rootView, R.id.fl_game_6);
      if (gameFrame6 == null) {
        break missingId;
      }

      id = R.id.fl_game_7;
      FrameLayout gameFrame7 = ViewBindings.findChildViewById(rootView, R.id.fl_game_7);
      if (gameFrame7 == null) {
        break missingId;
      }

      id = R.id.iv_game_1;
      ImageFilterView gameImage1 = ViewBindings.findChildViewById(rootView, R.id.iv_game_1);
      if (gameImage1 == null) {
        break missingId;
      }

      id = R.id.iv_game_2;
      ImageFilterView gameImage2 = ViewBindings.findChildViewById(rootView, R.id.iv_game_2);
      if (gameImage2 == null) {
        break missingId;
      }

      id = R.id.iv_game_3;
      ImageFilterView gameImage3 = ViewBindings.findChildViewById(rootView, R.id.iv_game_3);
      if (gameImage3 == null) {
        break missingId;
      }

      id = R.id.iv_game_4;
      ImageFilterView gameImage4 = ViewBindings.findChildViewById(rootView, R.id.iv_game_4);
      if (gameImage4 == null) {
        break missingId;
      }

      id = R.id.iv_game_5;
      ImageFilterView gameImage5 = ViewBindings.findChildViewById(rootView, R.id.iv_game_5);
      if (gameImage5 == null) {
        break missingId;
      }

      id = R.id.iv_game_6;
      ImageFilterView gameImage6 = ViewBindings.findChildViewById(rootView, R.id.iv_game_6);
      if (gameImage6 == null) {
        break missingId;
      }

      id = R.id.iv_game_7;
      ImageFilterView gameImage7 = ViewBindings.findChildViewById(rootView, R.id.iv_game_7);
      if (gameImage7 == null) {
        break missingId;
      }

      // The tab ids are read as ConstraintLayout regardless of their ll_ prefix; the declared
      // class in the layout decides whether the assignment holds.
      id = R.id.ll_hot_ranking;
      ConstraintLayout hotRankingLayout = ViewBindings.findChildViewById(rootView, R.id.ll_hot_ranking);
      if (hotRankingLayout == null) {
        break missingId;
      }

      id = R.id.ll_latest_online;
      ConstraintLayout latestOnlineLayout = ViewBindings.findChildViewById(rootView, R.id.ll_latest_online);
      if (latestOnlineLayout == null) {
        break missingId;
      }

      id = R.id.ll_limit_free;
      ConstraintLayout limitFreeLayout = ViewBindings.findChildViewById(rootView, R.id.ll_limit_free);
      if (limitFreeLayout == null) {
        break missingId;
      }

      // tv_hot_ranking, tv_latest_online and tv_limit_free are required for bind to succeed but
      // are not kept in fields.
      id = R.id.tv_hot_ranking;
      TextView tvHotRanking = ViewBindings.findChildViewById(rootView, R.id.tv_hot_ranking);
      if (tvHotRanking == null) {
        break missingId;
      }

      id = R.id.tv_latest_online;
      TextView tvLatestOnline = ViewBindings.findChildViewById(rootView, R.id.tv_latest_online);
      if (tvLatestOnline == null) {
        break missingId;
      }

      id = R.id.tv_limit_free;
      TextView tvLimitFree = ViewBindings.findChildViewById(rootView, R.id.tv_limit_free);
      if (tvLimitFree == null) {
        break missingId;
      }

      // Indicator lookups come last, so they are checked only once all tiles, tabs and labels
      // exist.
      id = R.id.view_hot_ranking;
      View hotRankingIndicator = ViewBindings.findChildViewById(rootView, R.id.view_hot_ranking);
      if (hotRankingIndicator == null) {
        break missingId;
      }

      id = R.id.view_latest_online;
      View latestOnlineIndicator = ViewBindings.findChildViewById(rootView, R.id.view_latest_online);
      if (latestOnlineIndicator == null) {
        break missingId;
      }

      id = R.id.view_limit_free;
      View limitFreeIndicator = ViewBindings.findChildViewById(rootView, R.id.view_limit_free);
      if (limitFreeIndicator == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned views; the cast requires the root to be a
      // FrameLayout.
      return new FragmentRecommendBinding((FrameLayout) rootView, gameFrame1, gameFrame2,
          gameFrame3, gameFrame4, gameFrame5, gameFrame6, gameFrame7, gameImage1, gameImage2,
          gameImage3, gameImage4, gameImage5, gameImage6, gameImage7, hotRankingLayout,
          latestOnlineLayout, limitFreeLayout, hotRankingIndicator, latestOnlineIndicator,
          limitFreeIndicator);
    }
    // For example, if iv_game_3 is missing while every fl_game id exists, the break leaves id at
    // R.id.iv_game_3 and the message names that id; views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
