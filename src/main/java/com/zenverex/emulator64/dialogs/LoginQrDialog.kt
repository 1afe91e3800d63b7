/*
 * Shows an image loaded from url under a title, with a cancel button and two text links that each
 * open a WebDialog on top of this one. Tapping outside closes it at first. The agreement checkbox
 * then turns that on and off, and it starts with focus.
 */
package com.zenverex.emulator64.dialogs

import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setRadius
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogLoginQrBinding
import com.zenverex.tv64.R
import me.jessyan.autosize.utils.AutoSizeUtils

class LoginQrDialog(title: String?, url: String, val activity: FragmentActivity) : BaseDialogAutoSize(activity, 356, 356) {

    val binding by lazy {
        DialogLoginQrBinding.inflate(LayoutInflater.from(activity))
    }

    init {
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        binding.ivTitle.text = title
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
        binding.ivQr.loadImage(url, R.mipmap.default_game)

        // The radius is 12 dp converted to pixels for this context.
        binding.tvAgreeTip.setRadius(AutoSizeUtils.dp2px(context, 12f))

        binding.privacyTv1.setDebouncedClickListener(1000L) {
            val dialog = WebDialog(
                activity,
                activity.resources.getString(R.string.service_agreement),
                "https://cdn.vendor.example/download/login/service.html"
            )
            dialog.show()
        }

        binding.privacyTv2.setDebouncedClickListener(1000L) {
            val dialog = WebDialog(
                activity,
                activity.resources.getString(R.string.private_pro),
                "https://cdn.vendor.example/download/login/privacy_statement.html"
            )
            dialog.show()
        }

        // Unchecking the box stops outside taps from closing the dialog, and checking it allows
        // them again; the cancel button still dismisses either way.
        binding.cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            setCanceledOnTouchOutside(isChecked)
        }

        // Giving the checkbox both default and current focus lets a D-pad user land on it first.
        ViewCompat.restoreDefaultFocus(binding.cbAgree)
        binding.cbAgree.requestFocus()
    }
}
