/*
 * Crop engine for the picture selector. onStartCrop builds a UCrop request from source to
 * destination URI with a square, circle-dimmed frame and plugs Glide in as UCrop's image loader.
 * It then launches the crop from the fragment's activity, so the result returns to that fragment
 * under requestCode.
 */
package com.zenverex.emulator64.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCrop.Options
import com.yalantis.ucrop.UCropImageEngine

/**
 * 自定义图片裁剪
 */
class ImageFileCropEngine : CropFileEngine {
	override fun onStartCrop(
		fragment: Fragment, srcUri: Uri, destinationUri: Uri,
		dataSource: ArrayList<String>, requestCode: Int
	) {
		val basisScale = Options()
		// Fixes the crop frame to 1:1; with the circular dimmed layer the visible area is a
		// circle.
		basisScale.withAspectRatio(1f, 1f)
		basisScale.setCircleDimmedLayer(true)
		val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
		uCrop.withOptions(basisScale)
		uCrop.setImageEngine(object : UCropImageEngine {
			override fun loadImage(context: Context, url: String, imageView: ImageView) {
				// Small loads are capped at 180x180 pixels.
				Glide.with(context).load(url).override(180, 180).into(imageView)
			}

			override fun loadImage(
				context: Context?, url: Uri?, maxWidth: Int,
				maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap?>?
			) {
				// Decodes within maxWidth x maxHeight and hands the bitmap to the callback; a null
				// context throws here.
				Glide.with(context!!).asBitmap().load(url).override(maxWidth, maxHeight).into<CustomTarget<Bitmap?>>(
					object : CustomTarget<Bitmap?>() {
						override fun onResourceReady(
							resource: Bitmap, transition: Transition<in Bitmap?>?
						) {
							call?.onCall(resource)
						}

						override fun onLoadCleared(placeholder: Drawable?) {
							// When Glide clears the target the callback gets null, so receivers
							// must accept a null bitmap.
							call?.onCall(null)
						}
					})
			}
		})
		uCrop.start(fragment.requireActivity(), fragment, requestCode)
	}

	companion object
}
