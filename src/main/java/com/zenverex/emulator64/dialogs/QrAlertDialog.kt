/*
 * Shows an image loaded from url with a title, an optional description and a cancel button.
 * Tapping outside also closes it.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogQrBinding
import com.zenverex.tv64.R

class QrAlertDialog(
    title: String?,
    val url: String,
    val activity: Activity,
    desc: String? = null,
    postImage: Boolean = false
) : BaseDialogAutoSize(activity, 293, 293) {

    val binding by lazy {
        DialogQrBinding.inflate(LayoutInflater.from(activity))
    }

    init {
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        binding.ivTitle.text = title
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
        // With postImage set, post queues the load on the view's UI thread so it runs after the
        // current pass rather than during construction.
        if (postImage) {
            binding.ivQr.post {
                binding.ivQr.loadImage(url, R.mipmap.default_game)
            }
        } else {
            binding.ivQr.loadImage(url, R.mipmap.default_game)
        }
        // A null or empty desc hides the text view and leaves its text unset.
        binding.tvDesc.isVisible = !desc.isNullOrEmpty()
        if (!desc.isNullOrEmpty()) {
            binding.tvDesc.text = desc
        }
    }
}
