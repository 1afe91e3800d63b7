/*
 * Binds the activity_push layout to a QR image view, a toolbar, three text views and a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind requires all five
 * IDs and throws on the first one that is absent; a view of an unexpected class fails at its cast
 * instead.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityPushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivQr;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvRefreshIp;

  /**
   * Keeps the references as passed; three of them are TextView, so the call in bind must keep this
   * parameter order or the fields point at the wrong views.
   */
  public ActivityPushBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ivQr,
      @NonNull Toolbar tb, @NonNull TextView tvAddress, @NonNull TextView tvIp,
      @NonNull TextView tvRefreshIp) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.tb = tb;
    this.tvAddress = tvAddress;
    this.tvIp = tvIp;
    this.tvRefreshIp = tvRefreshIp;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that container without
    // attaching it, so the only attach is the addView below.
    View root = inflater.inflate(R.layout.activity_push, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Checks run in the order iv_qr, tb, tv_address, tv_ip, tv_refresh_ip, and the first absent
      // ID stops the rest, so a tree lacking both tv_ip and tv_refresh_ip reports tv_ip.
      id = R.id.iv_qr;
      ImageFilterView ivQr = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_refresh_ip;
      TextView tvRefreshIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshIp == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root comes last, after every view lookup has passed.
      return new ActivityPushBinding((ConstraintLayout) rootView, ivQr, tb, tvAddress, tvIp,
          tvRefreshIp);
    }
    // Converts the failed numeric ID into its resource name; an ID missing from the resources
    // would make this throw Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
