/*
 * One click listener shared by several screens. The kind chosen at construction picks a branch,
 * and owner is cast to that branch's screen, so a mismatched pair throws on the first click. The
 * branches save a cheat, open the cheat editor for the current game's emulator, dismiss a dialog,
 * show the other-settings dialog, show the user agreement page, or, by default, move PushActivity
 * to its next server address.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.dialogs.List2Dialog
import com.zenverex.emulator64.dialogs.SettingDialog
import com.zenverex.emulator64.dialogs.WebDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

/**
 * 多个界面共用的点击监听，按 [listenerKind] 分发到对应的处理。
 */
class ViewClickListener(
    val listenerKind: Int,
    val owner: Any,
) : View.OnClickListener {

    companion object {
        const val KIND_CHEATS_SAVE = 0
        const val KIND_CHEATS_EDIT = 1
        const val KIND_SETTING_EXIT = 2
        const val KIND_SETTING_OTHER = 3
        const val KIND_OPEN_VIP_AGREEMENT = 4
    }

    override fun onClick(view: View) {
        when (listenerKind) {
            // saveCheat runs in CheatsOpActivity's lifecycleScope, tied to that activity's
            // lifecycle.
            KIND_CHEATS_SAVE -> (owner as CheatsOpActivity).lifecycleScope.launch {
                (owner as CheatsOpActivity).saveCheat()
            }
            KIND_CHEATS_EDIT -> {
                (owner as CheatsInGameActivity).run {
                    // The game's emuId must be non-null here, or this throws. The third argument
                    // is null.
                    CheatsOpActivity.start(this, getGame().emuId!!, null)
                }
            }
            KIND_SETTING_EXIT -> (owner as BaseDialogAutoSize).dismiss()
            // Each click builds a new SettingDialog and shows only its lazily created
            // other-settings view.
            KIND_SETTING_OTHER -> (SettingDialog((owner as MainActivity)).lazyOtherView.value as List2Dialog).show()
            KIND_OPEN_VIP_AGREEMENT -> {
                (owner as OpenVipActivity).let {
                    WebDialog(it, it.getString(R.string.xj_user_agreement), XJUtils.getUserAgreementUrl()).show()
                }
            }
            // PushActivity：切换到下一个地址
            else -> (owner as PushActivity).run {
                // The index is incremented and then wraps. With 3 hosts, index 2 becomes 3, which
                // is reset to 0.
                if (++serverIndex >= hostListLazy.value.size) serverIndex = 0
                updateAddressInfo()
            }
        }
    }
}
