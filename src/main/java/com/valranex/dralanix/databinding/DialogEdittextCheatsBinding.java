/*
 * Binds the dialog_edittext_cheats layout so callers reach its two buttons and two edit fields
 * without lookups. inflate builds the tree and hands its root to bind. bind looks up seven
 * children in a fixed order, stops at the first one missing and reports it by resource name in a
 * NullPointerException. Only the root, the buttons and the edit fields are stored; the three text
 * views are checked for presence and then dropped.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.zenverex.tv64.R;

/**
 * Binding for the dialog_edittext_cheats layout. The root, the buttons and the edit fields are kept as fields.
 */
@SuppressWarnings("ALL")
public final class DialogEdittextCheatsBinding implements ViewBinding {
   @NonNull
   public final RLinearLayout rootView;
   @NonNull
   public final AppCompatButton btnCancel;
   @NonNull
   public final AppCompatButton btnOk;
   @NonNull
   public final EditText edtCheatCode;
   @NonNull
   public final EditText edtName;

   /**
    * Takes views that were already found and does no checks itself, so a caller that skips bind
    * must supply non-null views from this layout.
    */
   public DialogEdittextCheatsBinding(@NonNull RLinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOk, @NonNull EditText edtCheatCode, @NonNull EditText edtName) {
      this.rootView = rootView;
      this.btnCancel = btnCancel;
      this.btnOk = btnOk;
      this.edtCheatCode = edtCheatCode;
      this.edtName = edtName;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogEdittextCheatsBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, layout_ attributes on the layout's root are not resolved against any
      // container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogEdittextCheatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against the parent without attaching lets it shape the layout params while the
      // returned view stays the dialog's root; a true attachToParent then needs a non-null parent.
      View root = inflater.inflate(R.layout.dialog_edittext_cheats, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DialogEdittextCheatsBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first required view that is missing.
      int id;
      missingId: {
         // The lookup order decides which id is reported: if both buttons are missing, the message
         // names btn_cancel, because the block is left at the first failure.
         id = R.id.btn_cancel;
         AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
         if (btnCancel == null) {
            break missingId;
         }

         id = R.id.btn_ok;
         AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
         if (btnOk == null) {
            break missingId;
         }

         id = R.id.edt_cheat_code;
         EditText edtCheatCode = (EditText) ViewBindings.findChildViewById(rootView, id);
         if (edtCheatCode == null) {
            break missingId;
         }

         id = R.id.edt_name;
         EditText edtName = (EditText) ViewBindings.findChildViewById(rootView, id);
         if (edtName == null) {
            break missingId;
         }

         // The hints and the title must be present even though no field keeps them, so removing
         // one from the layout makes bind throw.
         id = R.id.hint1;
         TextView hint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (hint1 == null) {
            break missingId;
         }

         id = R.id.hint2;
         TextView hint2 = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (hint2 == null) {
            break missingId;
         }

         id = R.id.iv_title;
         TextView ivTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (ivTitle == null) {
            break missingId;
         }

         // All seven views must be present for binding to succeed; the buttons and fields are
         // stored. The root must be an RLinearLayout or the cast throws.
         return new DialogEdittextCheatsBinding((RLinearLayout) rootView, btnCancel, btnOk, edtCheatCode, edtName);
      }
      // Reached only through a break, with id still holding the failed lookup's id, which is
      // turned into its package:type/entry resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
