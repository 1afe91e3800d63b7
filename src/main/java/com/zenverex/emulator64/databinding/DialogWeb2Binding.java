/*
 * Holds typed references to the views of the dialog_web_2 layout: a LinearLayout root, a back
 * button, a ProgressBar, a title text view and a WebView. Both inflate methods end in bind, which
 * looks up the four child ids in order and builds the object only when all are found. A missing id
 * ends bind with a NullPointerException that names the missing view.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

public final class DialogWeb2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBack;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  public DialogWeb2Binding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnBack,
      @NonNull ProgressBar pb, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.pb = pb;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeb2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeb2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params without
    // adding the view. Adding it is left to the branch below.
    View root = inflater.inflate(R.layout.dialog_web_2, parent, false);
    // parent must be non-null when attachToParent is true. The one-argument inflate passes null
    // with false, which avoids addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeb2Binding bind(@NonNull View rootView) {
    int id;
    // id changes before every lookup, so after a break it names the first missing view. The checks
    // stop at that point.
    missingId: {
      id = R.id.btn_back;
      AppCompatButton btnBack = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pb);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The id here is webView in camel case, unlike the snake-case ids above it.
      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. Arguments follow the
      // field order.
      return new DialogWeb2Binding((LinearLayout) rootView, btnBack, pb, tvTitle, webView);
    }
    // For example, if pb is absent, btn_back passes, the next check breaks, and the message ends
    // with the resource name of pb, of the form package:id/pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
