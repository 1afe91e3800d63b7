/*
 * Binds the item_search_result layout, a ConstraintLayout holding a download AppCompatButton and
 * two TextViews for a name and a url. Both inflate overloads create the view tree and hand it to
 * bind. bind finds btn_download, tv_name and tv_url in that order and returns a binding only when
 * all three exist, otherwise throwing a NullPointerException that names the first missing id.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under btn_download. The field names here drop the btn_ and tv_ prefixes of the ids.
   */
  @NonNull
  public final AppCompatButton download;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView url;

  public ItemSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton download, @NonNull TextView name, @NonNull TextView url) {
    this.rootView = rootView;
    this.download = download;
    this.name = name;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // With btn_download present but tv_name absent, id is left at tv_name when the break fires,
      // so the message names tv_name.
      id = R.id.btn_download;
      AppCompatButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only with all three children non-null. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemSearchResultBinding((ConstraintLayout) rootView, download, name, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
