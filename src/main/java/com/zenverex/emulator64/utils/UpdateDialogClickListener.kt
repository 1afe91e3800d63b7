/*
 * Handles a button on the update dialog, and the constructor used fixes which action it takes.
 * Both actions dismiss helper.dialog. Mode 0 requests the install-packages permission and passes a
 * callback that runs a DownloadClickHandler. Mode 1 stores the offered newVersion in
 * MMKVUtils.noNoTipUpdate.
 */
package com.zenverex.emulator64.utils

import android.view.View
import com.valranex.common.entities.v1.CheckUpdateResp
import com.valranex.common.permission.PermissionHelper
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission

class UpdateDialogClickListener : View.OnClickListener {

    private val mode: Int
    private val helper: CheckUpdateHelper
    private val updateResp: CheckUpdateResp

    constructor(helper: CheckUpdateHelper, updateResp: CheckUpdateResp) {
        mode = 0
        this.helper = helper
        this.updateResp = updateResp
    }

    /**
     * The two constructors differ only in parameter order, so swapping the argument order switches
     * the button's action.
     */
    constructor(updateResp: CheckUpdateResp, helper: CheckUpdateHelper) {
        mode = 1
        this.updateResp = updateResp
        this.helper = helper
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                helper.dialog.dismiss()
                // The library keeps one cached instance of this permission.
                val p: IPermission = PermissionLists.getRequestInstallPackagesPermission()
                PermissionHelper.requestPermission(p) { DownloadClickHandler(helper, updateResp)() }
            }

            else -> {
                MMKVUtils.noNoTipUpdate = updateResp.newVersion
                helper.dialog.dismiss()
            }
        }
    }
}
