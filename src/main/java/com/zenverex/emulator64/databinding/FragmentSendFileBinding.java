/*
 * Binds the fragment_send_file layout, whose root is a LinearLayout, and exposes that root and the
 * tv_log text view. bind checks five children in a fixed order before calling the constructor, and
 * both inflate overloads route through it. The first absent id stops the checks and is reported by
 * name in a NullPointerException.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class FragmentSendFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLog;

  public FragmentSendFileBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLog,
      @NonNull TextView tvName, @NonNull TextView tvPeerName) {
    this.rootView = rootView;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout parameters but not attached. Attachment
    // happens only through the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_send_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in declaration order, so a layout missing both iv_qr and tv_log reports iv_qr,
      // because that check fails first.
      id = R.id.iv_qr;
      ImageView ivQr = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_qr);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.tb);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_log);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_peer_name;
      TextView tvPeerName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_peer_name);
      if (tvPeerName == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned views. The cast additionally requires
      // the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new FragmentSendFileBinding((LinearLayout) rootView, tvLog, tvName, tvPeerName);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
