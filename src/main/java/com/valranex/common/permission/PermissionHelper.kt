/*
 * Requests runtime permissions from the top activity through XXPermissions and skips the dialog
 * when all of them are already granted. request wraps the granted callback once, then sends the
 * outcome either to it or to the optional denied callback, with a flag for do-not-ask-again
 * permissions. requestStorage builds on request: after a grant it may re-check the root
 * directories on the IO dispatcher, fall back to external storage, and call
 * ChannelUtils.channelCore.load() before the caller's callback. The shared rootDirPending flag
 * decides whether that setup runs.
 */
package com.valranex.common.permission

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.AppValueSupplier
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.tools.PermissionApi
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object PermissionHelper {

    /**
     * 读写权限
     */
    @Suppress("UNCHECKED_CAST")
    private val storagePermissions by lazy { AppValueSupplier(2)() as List<IPermission> }

    /**
     * 等待重新获取rootDir2
     */
    private var rootDirPending = true

    @JvmStatic
    fun requestPermission(
        permission: IPermission,
        grantedCallback: suspend () -> Unit
    ) {
        request(listOf(permission), null, grantedCallback)
    }

    fun request(
        permissions: List<IPermission>,
        deniedCallback:((List<IPermission>, Boolean) -> Unit)?,
        grantedCallback: suspend () -> Unit
    ) {
        val activity = ActivityUtils.getTopActivity()

        // 有的权限已经授予了，就不用再申请了
        val onGranted = PermissionResultCallback(grantedCallback)
        // Checks the whole list. If any permission is missing, the full list, not just the missing
        // ones, goes to XXPermissions.
        if (PermissionApi.isGrantedPermissions(activity, permissions)) {
            loggerFor().log(Log.DEBUG, "isGrantedPermissions true. $permissions")
            onGranted()
            return
        }

        val myOnPermissionCallback = object : OnPermissionCallback {
            // An empty denied list means every requested permission was granted
            override fun onResult(
                granted: List<IPermission>,
                denied: List<IPermission>
            ) {
                if (denied.isEmpty()) onGranted()
                else {
                    // True if at least one denied permission is do-not-ask-again. For example,
                    // denied [A, B] with only B permanent gives true.
                    val noAskAgain = denied.any { it.isDoNotAskAgainPermission(activity) }
                    deniedCallback?.invoke(denied, noAskAgain)
                }
            }
        }

        XXPermissions.with(activity)
            .permissions(permissions)
            .interceptor(PermissionInterceptor())
            .description(PermissionDescription())
            .request(myOnPermissionCallback)
    }

    fun requestStorage(
        force: Boolean,
        callback: () -> Unit,
        grantedCallback: suspend () -> Unit
    ) {
        if (force) {
            rootDirPending = true
        }
        request(
            storagePermissions,
            StorageRequestAction(callback)
        ) {
            withContext(Dispatchers.IO) {
                if (rootDirPending) {
                    // Cleared before the checks, so a failed directory check is not retried unless
                    // a later call passes force.
                    rootDirPending = false
                    if (!PathUtils2.checkDirs()) {
                        // Reached only when the current directories fail checkDirs. The root is
                        // replaced and the check runs once more.
                        SP2Utils.rootDir2 = PathUtils.getExternalStoragePath()
                        this@PermissionHelper.loggerFor().log(Log.INFO, "new rootDir2. ${SP2Utils.rootDir2}")
                        if (!PathUtils2.checkDirs()) {
                            ToastUtils.showShort(R.string.xj_create_directory_failed)
                            return@withContext
                        }
                        // Posted only after the fallback root passes checkDirs.
                        EventBus.getDefault().post(Events.RootPathChanged())
                    }

                    // Runs whether or not the root changed, but only on the passes where the
                    // pending flag was set.
                    ChannelUtils.channelCore.load()
                }
            }
            grantedCallback()
        }
    }
}
