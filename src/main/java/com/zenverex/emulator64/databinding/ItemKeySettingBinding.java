/*
 * Gives typed access to the item_key_setting layout: a title TextView, five AppCompatButtons and
 * an optional arrow view. inflate produces the view tree and passes it to bind. bind looks up the
 * arrow without checking it, then the five buttons and the title in sequence, stopping at the
 * first one absent with a NullPointerException. Unlike the other bindings in this package, the
 * root is kept as a plain View with no cast, so any root type is accepted.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class ItemKeySettingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null when the layout being bound has no arrow view, so callers must check it before use.
   */
  @Nullable
  public final View arrow;

  @NonNull
  public final AppCompatButton btnAdd1;

  @NonNull
  public final AppCompatButton btnDelete1;

  @NonNull
  public final AppCompatButton btnDelete2;

  @NonNull
  public final AppCompatButton btnKeyMapping1;

  @NonNull
  public final AppCompatButton btnKeyMapping2;

  @NonNull
  public final TextView tvKeyTitle;

  /**
   * Stores the references as given, since only bind checks that the required ones exist. Direct
   * callers must supply non-null views for every field except arrow.
   */
  public ItemKeySettingBinding(@NonNull View rootView, @Nullable View arrow,
      @NonNull AppCompatButton btnAdd1, @NonNull AppCompatButton btnDelete1,
      @NonNull AppCompatButton btnDelete2, @NonNull AppCompatButton btnKeyMapping1,
      @NonNull AppCompatButton btnKeyMapping2, @NonNull TextView tvKeyTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnAdd1 = btnAdd1;
    this.btnDelete1 = btnDelete1;
    this.btnDelete2 = btnDelete2;
    this.btnKeyMapping1 = btnKeyMapping1;
    this.btnKeyMapping2 = btnKeyMapping2;
    this.tvKeyTitle = tvKeyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_key_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The arrow is optional and may be absent from the layout.
      View arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);

      // Required children are checked in this order, so if several are missing the exception names
      // btn_add_1 before any later one.
      id = R.id.btn_add_1;
      AppCompatButton btnAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd1 == null) {
        break missingId;
      }

      id = R.id.btn_delete_1;
      AppCompatButton btnDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete1 == null) {
        break missingId;
      }

      id = R.id.btn_delete_2;
      AppCompatButton btnDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete2 == null) {
        break missingId;
      }

      id = R.id.btn_key_mapping_1;
      AppCompatButton btnKeyMapping1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMapping1 == null) {
        break missingId;
      }

      id = R.id.btn_key_mapping_2;
      AppCompatButton btnKeyMapping2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMapping2 == null) {
        break missingId;
      }

      id = R.id.tv_key_title;
      TextView tvKeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTitle == null) {
        break missingId;
      }

      // rootView is passed through uncast, and arrow may be null here.
      return new ItemKeySettingBinding(rootView, arrow, btnAdd1, btnDelete1, btnDelete2,
          btnKeyMapping1, btnKeyMapping2, tvKeyTitle);
    }
    // Reached only through a break, with id holding the first missing resource id. For example, a
    // layout that has btn_add_1 and btn_delete_1 but lacks btn_delete_2 reports btn_delete_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
