/*
 * Binds the dialog_search_result layout, a ConstraintLayout root that holds three buttons, a
 * FocusRecyclerView, three text views and two containers. inflate inflates the layout and hands
 * the root to bind. bind looks up nine children by ID in a fixed order. It builds the binding from
 * the root, the buttons, the list and the text views it keeps. When any child is missing, bind
 * throws naming the first one absent.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class DialogSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDisclaimers;

  @NonNull
  public final AppCompatButton btnPrivacyPolicy;

  @NonNull
  public final AppCompatButton btnUserServiceAgreement;

  @NonNull
  public final FocusRecyclerView rv;

  @NonNull
  public final TextView tvDomain;

  @NonNull
  public final TextView tvGameNameResult;

  @NonNull
  public final TextView tvUrl;

  /**
   * Assigns the given views to final fields without checking them; bind calls it only after all
   * nine lookups succeed.
   */
  public DialogSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDisclaimers, @NonNull AppCompatButton btnPrivacyPolicy,
      @NonNull AppCompatButton btnUserServiceAgreement, @NonNull FocusRecyclerView rv,
      @NonNull TextView tvDomain, @NonNull TextView tvGameNameResult, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnDisclaimers = btnDisclaimers;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserServiceAgreement = btnUserServiceAgreement;
    this.rv = rv;
    this.tvDomain = tvDomain;
    this.tvGameNameResult = tvGameNameResult;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-derived layout params;
    // attachToParent true requires a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves the failing ID;
    // with nine lookups in sequence, only the earliest missing child is named, e.g. if ll_bottom
    // and tv_url are both absent the message names ll_bottom.
    missingId: {
      // bk is checked first, so a layout without it fails before any button lookup runs.
      id = R.id.bk;
      LinearLayout bk = ViewBindings.findChildViewById(rootView, R.id.bk);
      if (bk == null) {
        break missingId;
      }

      id = R.id.btn_disclaimers;
      AppCompatButton btnDisclaimers = ViewBindings.findChildViewById(rootView, R.id.btn_disclaimers);
      if (btnDisclaimers == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      AppCompatButton btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, R.id.btn_privacy_policy);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_user_service_agreement;
      AppCompatButton btnUserServiceAgreement = ViewBindings.findChildViewById(rootView, R.id.btn_user_service_agreement);
      if (btnUserServiceAgreement == null) {
        break missingId;
      }

      // ll_bottom must be present for the bind to succeed, the same as every other child checked
      // here.
      id = R.id.ll_bottom;
      FlexboxLayout llBottom = ViewBindings.findChildViewById(rootView, R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv;
      FocusRecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_domain;
      TextView tvDomain = ViewBindings.findChildViewById(rootView, R.id.tv_domain);
      if (tvDomain == null) {
        break missingId;
      }

      id = R.id.tv_game_name_result;
      TextView tvGameNameResult = ViewBindings.findChildViewById(rootView, R.id.tv_game_name_result);
      if (tvGameNameResult == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, R.id.tv_url);
      if (tvUrl == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new DialogSearchResultBinding((ConstraintLayout) rootView, btnDisclaimers,
          btnPrivacyPolicy, btnUserServiceAgreement, rv, tvDomain, tvGameNameResult, tvUrl);
    }
    // Reached only via a break; the exception text carries the package:type/name form of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
