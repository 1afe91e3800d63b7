package com.zenverex.emulator64.utils

import android.view.View
import com.valranex.common.entities.v1.CheckUpdateResp
import com.valranex.common.permission.PermissionHelper
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.special.RequestInstallPackagesPermission

/**
 * The constructor used picks the action. Helper-first builds the download button (mode 0).
 * Response-first builds the skip button (mode 1).
 */
class UpdateDialogClickListener : View.OnClickListener {

    private val mode: Int
    private val helper: CheckUpdateHelper
    private val updateResp: CheckUpdateResp

    constructor(helper: CheckUpdateHelper, updateResp: CheckUpdateResp) {
        mode = 0
        this.helper = helper
        this.updateResp = updateResp
    }

    constructor(updateResp: CheckUpdateResp, helper: CheckUpdateHelper) {
        mode = 1
        this.updateResp = updateResp
        this.helper = helper
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The dialog is closed before the permission request starts, whatever that
                // request's outcome.
                helper.dialog.dismiss()
                val key = "android.permission.REQUEST_INSTALL_PACKAGES"
                val cacheHolder = PermissionLists.a
                // Reuse the cached permission instance, creating and caching it on first use
                val p = cacheHolder.get(key) as IPermission? ?: run {
                    val permission0 = RequestInstallPackagesPermission()
                    cacheHolder.put(key, permission0)
                    permission0
                }
                // The callback gets the same response and helper, so it works on the version this
                // dialog showed.
                PermissionHelper.requestPermission(p, CheckUpdateDownloadCallback(updateResp, helper))
            }

            else -> {
                // The response's newVersion is stored before the dialog closes.
                MMKVUtils.noTipUpdateVersion = updateResp.newVersion
                helper.dialog.dismiss()
            }
        }
    }
}
