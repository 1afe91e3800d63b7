/*
 * Binds the tabbed main layout, exposing two buttons, a focus-aware navigation list, a toolbar,
 * two text views and a ViewPager2 from a ConstraintLayout root. Both inflate overloads inflate
 * without attaching, add the root to parent only on request, and funnel into bind. bind looks the
 * required ids up in order, tolerating only a missing ll. It throws with the resource name of the
 * first required view it cannot find; on success every required view it looked up is kept.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenverex.emulator64.view.FocusRecyclerView;
import com.zenverex.tv64.R;

public final class ActivityTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNew;

  @NonNull
  public final AppCompatButton btnSetting;

  @NonNull
  public final FocusRecyclerView rvNav;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ViewPager2 vp;

  public ActivityTabBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNew,
      @NonNull AppCompatButton btnSetting, @NonNull FocusRecyclerView rvNav, @NonNull Toolbar tb,
      @NonNull TextView tvPage, @NonNull TextView tvTip, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.btnSetting = btnSetting;
    this.rvNav = rvNav;
    this.tb = tb;
    this.tvPage = tvPage;
    this.tvTip = tvTip;
    this.vp = vp;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while still returning the
    // layout's root for bind to cast; when attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.activity_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull View rootView) {
    // The labeled block lets every failed check share one throw, and id marks which lookup failed.
    int id;
    missingId: {
      id = R.id.btn_new;
      AppCompatButton btnNew = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      AppCompatButton btnSetting = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // Optional view: looked up but not required
      LinearLayout ll = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll);

      // Any missing view before this point is reported by name; without btn_setting, for example,
      // the message ends in id/btn_setting and rv_nav is never searched.
      id = R.id.rv_nav;
      FocusRecyclerView rvNav = (FocusRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNav == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vp;
      // The cast requires vp to be a ViewPager2; a view of another type under that id throws
      // ClassCastException rather than the missing-view error.
      ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root.
      return new ActivityTabBinding((ConstraintLayout) rootView, btnNew, btnSetting, rvNav, tb,
          tvPage, tvTip, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
