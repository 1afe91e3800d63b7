/*
 * Binds the activity_preview layout to typed references to its image view, its two side image
 * views and its toolbar, with a LinearLayout root. inflate builds the tree and passes it to bind.
 * bind requires all four IDs and throws on the first one that is absent.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageFilterView iv;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final Toolbar tb;

  /**
   * Stores the references as given; bind is the path that has already checked each one is
   * non-null.
   */
  public ActivityPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageFilterView iv,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull Toolbar tb) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tb = tb;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and without LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is left to the addView below so it
    // happens at most once.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      // Precondition: parent must not be null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups run alphabetically (iv, iv_left, iv_right, tb), so if both iv_left and tb were
      // absent, the message names iv_left.
      id = R.id.iv;
      ImageFilterView iv = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only once all four views have been found.
      return new ActivityPreviewBinding((LinearLayout) rootView, iv, ivLeft, ivRight, tb);
    }
    // The numeric ID of the failed lookup becomes its package:type/entry name here, so the
    // exception names the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
