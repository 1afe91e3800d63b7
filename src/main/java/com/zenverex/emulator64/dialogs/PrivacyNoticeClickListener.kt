/*
 * Kinds 0 and 1 run the disagree or agree callback before they dismiss the notice; kind 2 opens
 * the user agreement and any other kind the privacy policy in a WebDialog, and the notice stays
 * open.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class PrivacyNoticeClickListener(val dialog: PrivacyNoticeDialog, val kind: Int)
        : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> with(dialog) {
                disagreeCallback()
                dismiss()
            }
            1 -> with(dialog) {
                agreeCallback()
                dismiss()
            }
            2 -> with(dialog) {
                WebDialog(activity, activity.getString(R.string.xj_user_agreement),
                        XJUtils.userAgreementUrl).show()
            }
            else -> with(dialog) {
                WebDialog(activity, activity.getString(R.string.xj_privacy_policy), XJUtils.privacyUrl).show()
            }
        }
    }
}
