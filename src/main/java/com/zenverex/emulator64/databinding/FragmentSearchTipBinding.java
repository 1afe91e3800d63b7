/*
 * Wraps the fragment_search_tip layout, whose root is a ConstraintLayout, and exposes that root
 * and the rv_hot recycler view. The inflate overloads build the tree and hand it to bind, which
 * checks the required children in order before the constructor runs.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class FragmentSearchTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FocusRecyclerView rvHot;

  public FragmentSearchTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusRecyclerView rvHot) {
    this.rootView = rootView;
    this.rvHot = rvHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. The explicit addView below is the only point where the
    // root joins parent, and it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.rv_hot;
      FocusRecyclerView rvHot = (FocusRecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_hot);
      if (rvHot == null) {
        break missingId;
      }

      // tv_search_hot_title is required just as rv_hot is. If the layout lacks it, bind throws
      // even though rvHot was already found.
      id = R.id.tv_search_hot_title;
      TextView tvSearchHotTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_search_hot_title);
      if (tvSearchHotTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException after the child checks have passed.
      return new FragmentSearchTipBinding((ConstraintLayout) rootView, rvHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
