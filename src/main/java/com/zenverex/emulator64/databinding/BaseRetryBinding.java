/*
 * Binds the retry layout, exposing its LinearLayout root and the icon view while requiring a
 * tv_retry_desc TextView too. inflate passes a detached root to bind, which checks icon then
 * tv_retry_desc and throws naming the first missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class BaseRetryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so icon may be any view class in the layout; bind applies no cast to it.
   */
  @NonNull
  public final View icon;

  public BaseRetryBinding(@NonNull LinearLayout rootView, @NonNull View icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps bind's input as the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.base_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_retry_desc;
      TextView tvRetryDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetryDesc == null) {
        break missingId;
      }

      // tv_retry_desc must exist but is not kept.
      return new BaseRetryBinding((LinearLayout) rootView, icon);
    }
    // For example, a layout without icon reports a name ending in id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
