/*
 * Inflates or wraps the fragment_search_result layout and exposes its ConstraintLayout root, a
 * FocusRecyclerView and two text views as final fields. Callers either use an inflate overload,
 * which builds the view tree and passes it to bind, or call bind on a tree they already hold. Both
 * paths reach the constructor only after every required child has been found, and a missing child
 * ends in a NullPointerException that names its resource.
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

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FocusRecyclerView rv;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTip;

  public FragmentSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusRecyclerView rv, @NonNull TextView tvNum, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvNum = tvNum;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that parent can supply layout parameters
    // without the view being added yet. It is added separately only when attachToParent is true,
    // so the binding's root is always the inflated view, never the parent.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.rv;
      FocusRecyclerView rv = (FocusRecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_num);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentSearchResultBinding((ConstraintLayout) rootView, rv, tvNum, tvTip);
    }
    // id holds the lookup that failed. For example, if rv and tv_num are found but tv_tip is not,
    // the message names tv_tip's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
