/*
 * Binds the fragment_mine layout, whose root is a LinearLayout, and exposes its FocusRecyclerView
 * and two text views as final fields. inflate builds the tree and passes it to bind. bind requires
 * rv, tv_page, tv_root_path and tv_tip in that order, throws naming the first one absent, and
 * otherwise stores the three kept views through the constructor.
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

import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FocusRecyclerView recyclerView;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final TextView rootPathText;

  public FragmentMineBinding(@NonNull LinearLayout rootView,
      @NonNull FocusRecyclerView recyclerView, @NonNull TextView pageText,
      @NonNull TextView rootPathText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.pageText = pageText;
    this.rootPathText = rootPathText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the root is added to parent only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports exactly the view that failed.
    missingId: {
      id = R.id.rv;
      FocusRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView pageText = ViewBindings.findChildViewById(rootView, R.id.tv_page);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.tv_root_path;
      TextView rootPathText = ViewBindings.findChildViewById(rootView, R.id.tv_root_path);
      if (rootPathText == null) {
        break missingId;
      }

      // tv_tip must exist for bind to succeed, but this binding keeps no field for it.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, recyclerView, pageText, rootPathText);
    }
    // If tv_page were absent, id would still be R.id.tv_page here, and the message would end in
    // id/tv_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
