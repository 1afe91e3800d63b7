/*
 * Kind 0 dismisses the login dialog; kind 1 opens the user agreement and any other kind the
 * privacy policy, each in a new WebDialog, with the login dialog left open.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class LoginQrClickListener(val dialog: LoginQrDialog, val kind: Int)
        : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> with(dialog) {
                dismiss()
            }
            1 -> with(dialog) {
                WebDialog(context, activity.getString(R.string.xj_user_agreement_book),
                        XJUtils.userAgreementUrl).show()
            }
            else -> with(dialog) {
                WebDialog(context, activity.getString(R.string.xj_privacy_policy), XJUtils.privacyUrl).show()
            }
        }
    }
}
