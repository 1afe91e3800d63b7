/*
 * Hides the agreement tip while the checkbox is checked and shows it again when it is unchecked.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import android.widget.CompoundButton

class LoginQrCheckedListener(val dialog: LoginQrDialog)
        : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) = with(dialog) {
        binding.tvAgreeTip.visibility = if (isChecked) View.GONE else View.VISIBLE
    }
}
