/*
 * Binds the game uninstall layout. It requires rv, tb, tv_page and tv_tip to be present, then
 * keeps only the root ConstraintLayout, so those children are not reachable through this binding.
 * Both inflate overloads build the tree from activity_game_uninstall and delegate to bind, which
 * throws naming the first missing ID.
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

public final class ActivityGameUninstallBinding implements ViewBinding {
  /**
   * The only stored view; the checked children are discarded after bind confirms them.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityGameUninstallBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached, with no parent to size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the inflated layout. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_game_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameUninstallBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // A null from any lookup jumps past the return to the throw, carrying that lookup's ID in id.
    missingId: {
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

      id = R.id.tv_page;
      TextView tvPage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Runs only after all four children were found. rootView must be a ConstraintLayout, or this
      // cast throws.
      return new ActivityGameUninstallBinding((ConstraintLayout) rootView);
    }
    // Produces the resource name of the first ID that failed, which the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
