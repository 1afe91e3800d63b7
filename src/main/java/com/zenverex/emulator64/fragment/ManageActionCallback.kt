/*
 * Finishes two manage-screen actions: type 0 opens the dialog that picks the import source, and
 * any other type completes a logout.
 */
package com.zenverex.emulator64.fragment

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.tv64.R

class ManageActionCallback(private val fragment: ManageFragment, private val type: Int): Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                // These two labels are matched by text in ManageDialogCallback type 1, so both
                // places must use the same strings.
                ListDialog(fragment.requireActivity(), fragment.getString(R.string.import_local_game), listOf(fragment.getString(R.string.xj_import_from_usb),fragment.getString(R.string.xj_import_from_device)), 0,
                    ManageDialogCallback(1, fragment)).show()
            }
            else -> {
                // The VIP info is reset to a fresh UserVipInfo before updateVipViews, so the views
                // read the reset value.
                MMKVUtils2.vipInfo = UserVipInfo()
                ToastUtils.showShort(fragment.getString(R.string.xj_logout_success))
                fragment.updateVipViews()
            }
        }
    }
}
