/*
 * Presents the privacy notice over a splash activity and reports the user's answer through two
 * callbacks. Back and outside taps cannot cancel it. Neither button calls dismiss here, so it
 * stays open unless a callback or other code closes it.
 */
package com.zenverex.emulator64.dialogs

import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.base.BaseSplashActivity
import com.zenverex.emulator64.base.SplashPrivacyCallback
import com.zenverex.emulator64.databinding.DialogPrivacyNoticeBinding
import com.zenverex.tv64.R
import android.view.LayoutInflater

class PrivacyNoticeDialog(val activity: BaseSplashActivity<*>, val agreeCallback: SplashPrivacyCallback, val disagreeCallback: SplashPrivacyCallback) : BaseDialogAutoSize(activity, 750) {

    val binding by lazy {
        DialogPrivacyNoticeBinding.inflate(LayoutInflater.from(activity))
    }

    init {
        // The notice text is a format string filled with the app name.
        binding.tvContent.text = activity.getString(R.string.chick_provides_you, activity.getString(R.string.app_name))
        binding.btnCancel.setDebouncedClickListener(1000L) {
            disagreeCallback()
        }
        binding.btnOk.setDebouncedClickListener(1000L) {
            agreeCallback()
        }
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
        // OK gets the first focus, so a D-pad select straight away agrees.
        binding.btnOk.requestFocus()
        setCancelable(false)

        // The binding was already inflated by its first lazy access above, so setting the content
        // last still shows the fully wired views.
        setContentView(binding.root)
    }
}
