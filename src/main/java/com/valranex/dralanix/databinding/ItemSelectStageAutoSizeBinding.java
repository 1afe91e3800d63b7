/*
 * Binds the item_select_stage_auto_size layout and holds its root, an image view and a text view
 * as fields. inflate creates the tree and passes the root to bind, which looks up the icon and
 * then the title and throws a NullPointerException naming the first one missing.
 */
package com.valranex.dralanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.tv64.R;

@SuppressWarnings("ALL")
public final class ItemSelectStageAutoSizeBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * Comes from the iv_icon id; field names here differ from the layout ids they are looked up by,
    * and title comes from tv_title.
    */
   @NonNull
   public final ImageFilterView icon;

   @NonNull
   public final TextView title;

   public ItemSelectStageAutoSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView icon, @NonNull TextView title) {
      this.rootView = rootView;
      this.icon = icon;
      this.title = title;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemSelectStageAutoSizeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemSelectStageAutoSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only to build layout params, and the view is added by hand so that the
      // returned root is the item itself; a true attachToParent with a null parent fails at
      // addView.
      View root = inflater.inflate(R.layout.item_select_stage_auto_size, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ItemSelectStageAutoSizeBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first required view that is missing.
      int id;
      missingId: {
         id = R.id.iv_icon;
         ImageFilterView ivIcon = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
         if (ivIcon == null) {
            break missingId;
         }

         id = R.id.tv_title;
         TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break missingId;
         }

         // This cast throws ClassCastException if the passed root is not a ConstraintLayout, even
         // when both children were found.
         return new ItemSelectStageAutoSizeBinding((ConstraintLayout) rootView, ivIcon, tvTitle);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
