/*
 * Wraps the fragment_manage layout, whose root is a GridLayout, in an object whose final fields
 * point straight at its buttons, panels, avatar images, menu rows and text views, so callers do
 * not need repeated findViewById calls. Callers either use inflate, which builds the tree from
 * R.layout.fragment_manage and passes it to bind, or call bind on a tree they already hold. bind
 * checks 39 ids in a fixed order and throws on the first one it cannot find. Only when every
 * lookup succeeds does it call the constructor, which just stores 28 references. The object keeps
 * no other state, and getRoot hands back the top view of the tree.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

/**
 * Each public field is non-null once the object comes from bind and never changes afterwards;
 * callers set text, images and listeners on these views directly.
 */
public final class FragmentManageBinding implements ViewBinding {
  /**
   * The top GridLayout of the tree, the same object passed to bind and returned by getRoot.
   */
  @NonNull
  public final GridLayout rootView;

  /**
   * Button fields follow their ids in camel case, e.g. btnLogOut2 is R.id.btn_log_out2 and
   * btnOpenVip is R.id.btn_open_vip.
   */
  @NonNull
  public final AppCompatButton btnExchange2;

  @NonNull
  public final AppCompatButton btnExchange3;

  @NonNull
  public final AppCompatButton btnLogOut2;

  @NonNull
  public final AppCompatButton btnLogOut3;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnOpenVip;

  @NonNull
  public final AppCompatButton btnRenew;

  /**
   * constraintLayout1 to constraintLayout4 are bound to R.id.cl_1 to R.id.cl_4, with the number in
   * each name matching the number in its id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * headImage2 to headImage4 come from R.id.iv_head_2 to R.id.iv_head_4; bind also requires
   * iv_head_1 but keeps no field for it.
   */
  @NonNull
  public final ImageFilterView headImage2;

  @NonNull
  public final ImageFilterView headImage3;

  @NonNull
  public final ImageFilterView headImage4;

  /**
   * Each LinearLayout field maps to the ll_ id with the same stem, e.g. aboutUsLayout is
   * R.id.ll_about_us and uninstallGameLayout is R.id.ll_uninstall_game.
   */
  @NonNull
  public final LinearLayout aboutUsLayout;

  @NonNull
  public final LinearLayout collectionLayout;

  @NonNull
  public final LinearLayout connectGamepadLayout;

  @NonNull
  public final LinearLayout downloadMgrLayout;

  @NonNull
  public final LinearLayout gamepadMallLayout;

  @NonNull
  public final LinearLayout importGameLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout statementMgrLayout;

  @NonNull
  public final LinearLayout uninstallGameLayout;

  /**
   * remainingTimeText is R.id.tv_remaining_time, and userName2Text to userName4Text are
   * R.id.tv_user_name_2 to R.id.tv_user_name_4.
   */
  @NonNull
  public final TextView remainingTimeText;

  @NonNull
  public final TextView userName2Text;

  @NonNull
  public final TextView userName3Text;

  @NonNull
  public final TextView userName4Text;

  public FragmentManageBinding(@NonNull GridLayout rootView, @NonNull AppCompatButton btnExchange2,
      @NonNull AppCompatButton btnExchange3, @NonNull AppCompatButton btnLogOut2,
      @NonNull AppCompatButton btnLogOut3, @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatButton btnOpenVip, @NonNull AppCompatButton btnRenew,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ImageFilterView headImage2, @NonNull ImageFilterView headImage3,
      @NonNull ImageFilterView headImage4, @NonNull LinearLayout aboutUsLayout,
      @NonNull LinearLayout collectionLayout, @NonNull LinearLayout connectGamepadLayout,
      @NonNull LinearLayout downloadMgrLayout, @NonNull LinearLayout gamepadMallLayout,
      @NonNull LinearLayout importGameLayout, @NonNull LinearLayout phoneLayout,
      @NonNull LinearLayout statementMgrLayout, @NonNull LinearLayout uninstallGameLayout,
      @NonNull TextView remainingTimeText, @NonNull TextView userName2Text,
      @NonNull TextView userName3Text, @NonNull TextView userName4Text) {
    this.rootView = rootView;
    this.btnExchange2 = btnExchange2;
    this.btnExchange3 = btnExchange3;
    this.btnLogOut2 = btnLogOut2;
    this.btnLogOut3 = btnLogOut3;
    this.btnLogin = btnLogin;
    this.btnOpenVip = btnOpenVip;
    this.btnRenew = btnRenew;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.headImage2 = headImage2;
    this.headImage3 = headImage3;
    this.headImage4 = headImage4;
    this.aboutUsLayout = aboutUsLayout;
    this.collectionLayout = collectionLayout;
    this.connectGamepadLayout = connectGamepadLayout;
    this.downloadMgrLayout = downloadMgrLayout;
    this.gamepadMallLayout = gamepadMallLayout;
    this.importGameLayout = importGameLayout;
    this.phoneLayout = phoneLayout;
    this.statementMgrLayout = statementMgrLayout;
    this.uninstallGameLayout = uninstallGameLayout;
    this.remainingTimeText = remainingTimeText;
    this.userName2Text = userName2Text;
    this.userName3Text = userName3Text;
    this.userName4Text = userName4Text;
  }

  /**
   * Narrows the ViewBinding return type to GridLayout, so callers get grid methods without a cast.
   */
  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no LayoutParams from a container and is not attached; the
   * caller must add it to a parent.
   */
  @NonNull
  public static FragmentManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies LayoutParams for the root, then
   * adds the root explicitly when attachToParent is set. attachToParent true needs a non-null
   * parent, or the addView call throws NullPointerException.
   */
  @NonNull
  public static FragmentManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree in both cases, so a layout that lacks a required view fails here
    // with the same exception bind throws.
    return bind(root);
  }

  /**
   * Returns a binding only if every required id is found beneath rootView; rootView must be a
   * GridLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentManageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Any break jumps past the return to the exception below; the block can only end normally
    // through its return.
    missingId: {
      id = R.id.btn_exchange2;
      // ViewBindings.findChildViewById searches the views under rootView rather than rootView
      // itself and returns null when the id is absent. Assigning the result to a typed local
      // throws ClassCastException if the layout uses an incompatible class.
      AppCompatButton btnExchange2 = ViewBindings.findChildViewById(rootView, R.id.btn_exchange2);
      if (btnExchange2 == null) {
        break missingId;
      }

      id = R.id.btn_exchange3;
      AppCompatButton btnExchange3 = ViewBindings.findChildViewById(rootView, R.id.btn_exchange3);
      if (btnExchange3 == null) {
        break missingId;
      }

      id = R.id.btn_log_out2;
      AppCompatButton btnLogOut2 = ViewBindings.findChildViewById(rootView, R.id.btn_log_out2);
      if (btnLogOut2 == null) {
        break missingId;
      }

      id = R.id.btn_log_out3;
      AppCompatButton btnLogOut3 = ViewBindings.findChildViewById(rootView, R.id.btn_log_out3);
      if (btnLogOut3 == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_open_vip;
      AppCompatButton btnOpenVip = ViewBindings.findChildViewById(rootView, R.id.btn_open_vip);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.btn_renew;
      AppCompatButton btnRenew = ViewBindings.findChildViewById(rootView, R.id.btn_renew);
      if (btnRenew == null) {
        break missingId;
      }

      // The cl_ ids become the constraintLayout fields; only the names differ.
      id = R.id.cl_1;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, R.id.cl_1);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.cl_2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, R.id.cl_2);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.cl_3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, R.id.cl_3);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.cl_4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, R.id.cl_4);
      if (constraintLayout4 == null) {
        break missingId;
      }

      // gh1 to gh4 are checked for presence only: no constructor argument takes them, yet bind
      // still throws if any of them is missing.
      id = R.id.gh1;
      Guideline gh1 = ViewBindings.findChildViewById(rootView, R.id.gh1);
      if (gh1 == null) {
        break missingId;
      }

      id = R.id.gh2;
      Guideline gh2 = ViewBindings.findChildViewById(rootView, R.id.gh2);
      if (gh2 == null) {
        break missingId;
      }

      id = R.id.gh3;
      Guideline gh3 = ViewBindings.findChildViewById(rootView, R.id.gh3);
      if (gh3 == null) {
        break missingId;
      }

      id = R.id.gh4;
      Guideline gh4 = ViewBindings.findChildViewById(rootView, R.id.gh4);
      if (gh4 == null) {
        break missingId;
      }

      // ivHead1 is required like the rest, while the binding keeps only headImage2 to headImage4.
      id = R.id.iv_head_1;
      ImageFilterView ivHead1 = ViewBindings.findChildViewById(rootView, R.id.iv_head_1);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.iv_head_2;
      ImageFilterView headImage2 = ViewBindings.findChildViewById(rootView, R.id.iv_head_2);
      if (headImage2 == null) {
        break missingId;
      }

      id = R.id.iv_head_3;
      ImageFilterView headImage3 = ViewBindings.findChildViewById(rootView, R.id.iv_head_3);
      if (headImage3 == null) {
        break missingId;
      }

      id = R.id.iv_head_4;
      ImageFilterView headImage4 = ViewBindings.findChildViewById(rootView, R.id.iv_head_4);
      if (headImage4 == null) {
        break missingId;
      }

      // The nine ll_ lookups fill the LinearLayout fields in the same order the constructor
      // expects them.
      id = R.id.ll_about_us;
      LinearLayout aboutUsLayout = ViewBindings.findChildViewById(rootView, R.id.ll_about_us);
      if (aboutUsLayout == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout collectionLayout = ViewBindings.findChildViewById(rootView, R.id.ll_collection);
      if (collectionLayout == null) {
        break missingId;
      }

      id = R.id.ll_connect_gamepad;
      LinearLayout connectGamepadLayout = ViewBindings.findChildViewById(rootView, R.id.ll_connect_gamepad);
      if (connectGamepadLayout == null) {
        break missingId;
      }

      id = R.id.ll_download_mgr;
      LinearLayout downloadMgrLayout = ViewBindings.findChildViewById(rootView, R.id.ll_download_mgr);
      if (downloadMgrLayout == null) {
        break missingId;
      }

      id = R.id.ll_gamepad_mall;
      LinearLayout gamepadMallLayout = ViewBindings.findChildViewById(rootView, R.id.ll_gamepad_mall);
      if (gamepadMallLayout == null) {
        break missingId;
      }

      id = R.id.ll_import_game;
      LinearLayout importGameLayout = ViewBindings.findChildViewById(rootView, R.id.ll_import_game);
      if (importGameLayout == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, R.id.ll_phone);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_statement_mgr;
      LinearLayout statementMgrLayout = ViewBindings.findChildViewById(rootView, R.id.ll_statement_mgr);
      if (statementMgrLayout == null) {
        break missingId;
      }

      id = R.id.ll_uninstall_game;
      LinearLayout uninstallGameLayout = ViewBindings.findChildViewById(rootView, R.id.ll_uninstall_game);
      if (uninstallGameLayout == null) {
        break missingId;
      }

      // tv1, tv2, tvDesc4 and tvPleaseLogin are required but not stored; callers reach them
      // through getRoot().findViewById.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, R.id.tv2);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_4;
      TextView tvDesc4 = ViewBindings.findChildViewById(rootView, R.id.tv_desc_4);
      if (tvDesc4 == null) {
        break missingId;
      }

      id = R.id.tv_please_login;
      TextView tvPleaseLogin = ViewBindings.findChildViewById(rootView, R.id.tv_please_login);
      if (tvPleaseLogin == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView remainingTimeText = ViewBindings.findChildViewById(rootView, R.id.tv_remaining_time);
      if (remainingTimeText == null) {
        break missingId;
      }

      // tvTipPrivilege2, tvVipTipTop2 and tvVipTipTop3 must also exist for bind to succeed, though
      // none of them gets a field.
      id = R.id.tv_tip_privilege2;
      TextView tvTipPrivilege2 = ViewBindings.findChildViewById(rootView, R.id.tv_tip_privilege2);
      if (tvTipPrivilege2 == null) {
        break missingId;
      }

      id = R.id.tv_user_name_2;
      TextView userName2Text = ViewBindings.findChildViewById(rootView, R.id.tv_user_name_2);
      if (userName2Text == null) {
        break missingId;
      }

      id = R.id.tv_user_name_3;
      TextView userName3Text = ViewBindings.findChildViewById(rootView, R.id.tv_user_name_3);
      if (userName3Text == null) {
        break missingId;
      }

      id = R.id.tv_user_name_4;
      TextView userName4Text = ViewBindings.findChildViewById(rootView, R.id.tv_user_name_4);
      if (userName4Text == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip_top2;
      TextView tvVipTipTop2 = ViewBindings.findChildViewById(rootView, R.id.tv_vip_tip_top2);
      if (tvVipTipTop2 == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip_top3;
      TextView tvVipTipTop3 = ViewBindings.findChildViewById(rootView, R.id.tv_vip_tip_top3);
      if (tvVipTipTop3 == null) {
        break missingId;
      }

      // Reached only when all 39 lookups returned non-null views.
      return new FragmentManageBinding((GridLayout) rootView, btnExchange2, btnExchange3,
          btnLogOut2, btnLogOut3, btnLogin, btnOpenVip, btnRenew, constraintLayout1,
          constraintLayout2, constraintLayout3, constraintLayout4, headImage2, headImage3,
          headImage4, aboutUsLayout, collectionLayout, connectGamepadLayout, downloadMgrLayout,
          gamepadMallLayout, importGameLayout, phoneLayout, statementMgrLayout, uninstallGameLayout,
          remainingTimeText, userName2Text, userName3Text, userName4Text);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, if
    // btn_log_out2 is the first absent view, the break leaves id at R.id.btn_log_out2 and the
    // message ends in id/btn_log_out2. When several views are missing, only the first in lookup
    // order is reported, because later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as a layout mismatch and fails at once, so no binding with a null
    // field can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
