/*
 * Wraps the activity_select_stage_auto_size layout: the inflate methods build the view tree and
 * hand its root to bind, which checks that the required children exist and returns an object
 * holding the root and the list view. A missing child stops binding with a NullPointerException
 * naming its resource id.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

@SuppressWarnings("ALL")
public final class ActivitySelectStageAutoSizeBinding implements ViewBinding {
   /**
    * bind casts the passed view to ConstraintLayout, so a layout with another root type throws
    * ClassCastException.
    */
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   public ActivitySelectStageAutoSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivitySelectStageAutoSizeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySelectStageAutoSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the root's layout params are resolved, and the view is
      // attached by hand so that the returned view is the layout's own root rather than the
      // parent; a true attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_select_stage_auto_size, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivitySelectStageAutoSizeBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first required view that is missing.
      int id;
      missingId: {
         id = R.id.rv;
         RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }

         // The toolbar must exist for binding to succeed, but it is only checked for presence and
         // is not stored.
         id = R.id.tb;
         Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
         if (tb == null) {
            break missingId;
         }

         return new ActivitySelectStageAutoSizeBinding((ConstraintLayout) rootView, recyclerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
