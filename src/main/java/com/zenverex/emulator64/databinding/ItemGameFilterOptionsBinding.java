/*
 * Wraps the item_game_filter_options layout, a FrameLayout root with a single AppCompatButton
 * found under the ID tv_options and exposed as the options field. The inflate overloads hand their
 * result to bind, which either returns a complete holder or throws a NullPointerException naming
 * tv_options when the button cannot be found.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemGameFilterOptionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton options;

  /**
   * options holds the view found under tv_options, which is a button rather than a text view
   * despite the prefix.
   */
  public ItemGameFilterOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton options) {
    this.rootView = rootView;
    this.options = options;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameFilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_filter_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameFilterOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view under tv_options that is not an AppCompatButton fails the typed assignment with
      // ClassCastException rather than the missing-view error.
      id = R.id.tv_options;
      AppCompatButton tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemGameFilterOptionsBinding((FrameLayout) rootView, tvOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
