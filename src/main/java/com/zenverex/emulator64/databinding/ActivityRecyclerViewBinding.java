/*
 * Binds the activity_recycler_view layout to a focus-aware recycler view, a toolbar and a tip text
 * view under a ConstraintLayout root. inflate creates the tree and hands it to bind. bind requires
 * all three IDs and throws on the first absent one.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class ActivityRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The cast in bind requires the element under rv to be FocusRecyclerView or a subclass, not just
   * any RecyclerView.
   */
  @NonNull
  public final FocusRecyclerView rv;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TextView tvTip;

  public ActivityRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusRecyclerView rv, @NonNull Toolbar tb, @NonNull TextView tvTip) {
    // Plain assignments; non-null is ensured by bind, not here.
    this.rootView = rootView;
    this.rv = rv;
    this.tb = tb;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; false keeps inflation from attaching, leaving that to
    // addView.
    View root = inflater.inflate(R.layout.activity_recycler_view, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Checked in the order rv, tb, tv_tip, so if both rv and tv_tip were absent, rv is the one
      // named.
      id = R.id.rv;
      FocusRecyclerView rv = (FocusRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast happens only after all three lookups
      // succeed.
      return new ActivityRecyclerViewBinding((ConstraintLayout) rootView, rv, tb, tvTip);
    }
    // Turns the failed numeric ID into its package:type/entry name so the exception names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
