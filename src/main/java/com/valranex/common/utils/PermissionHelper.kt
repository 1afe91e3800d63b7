/*
 * Asks for runtime permissions on the top activity, with an optional confirm dialog first, and
 * sends every outcome to onReqDenied2 on a main-thread coroutine. requestStorage wraps request. On
 * a grant it refreshes storage paths on the IO dispatcher while StoragePending is set, then runs
 * the caller's callback.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.extension.logger
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PermissionHelper {
    val storagePermissions by lazy {
        listOf(
            Permission.MANAGE_EXTERNAL_STORAGE,
            Permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * 是否需要根据需要再重新初始化存储路径
     */
    private var StoragePending = true

    /**
     * 申请安装应用的权限
     * @param requestResultCallback 请求后的回调函数。
     */
    fun requestInstallPackages(requestResultCallback: suspend () -> Unit) {
        request(listOf(Permission.REQUEST_INSTALL_PACKAGES), null, requestResultCallback = requestResultCallback)
    }

    /**
     * 请求权限，confirmMessage 不为空时先弹出确认框
     */
    fun request(
        permissions : List<String>,
        confirmMessage: String?,
        fireRequestCallback: ((List<String>, Boolean) -> Unit)? = null,
        requestResultCallback : (suspend () -> Unit)?=null
    ) {
        val activity = ActivityUtils.getTopActivity()
        // The already-granted path and FireRequestCallback both call this handler, which launches
        // its own coroutine, so request returns without waiting.
        val requestResultHandler=fun(resultPermissions: List<String>, granted: Boolean) {
            CoroutineScope(Dispatchers.Main).launch {
                onReqDenied2(this, granted, requestResultCallback, resultPermissions, fireRequestCallback, permissions)
            }
        }
        // When every permission is already held, no dialog or system prompt appears and a grant is
        // reported at once.
        if(XXPermissions.isGranted(activity, permissions)) {
            logger(this)
                .log(Log.DEBUG, "isGrantedPermissions true. $permissions")
            requestResultHandler.invoke(permissions.toList(), true)
        } else {
            val callback = fun() {
                XXPermissions.with(activity)
                    .permission(permissions)
                    .request(FireRequestCallback(requestResultHandler, fireRequestCallback))
            }
            val title = StringUtils.getString(R.string.xj_request_permission)
            val confirmText = StringUtils.getString(R.string.xj_go_authorize)
            // With a null confirmMessage the request starts at once; otherwise it starts only from
            // the dialog's confirm action.
            confirmMessage?.let {
                ChannelUtils.channelView.confirmDialog(title, it, confirmText, null) { callback() }
            } ?: callback()
        }
    }

    /**
     * 申请读写存储权限
     */
    fun requestStorage(willNeedStorage: Boolean=true, canceledCallback: (()->Unit)?, requestResultCallback : suspend () -> Unit) {
        val partitionOfStorage = StringUtils.getString(R.string.xj_permission_storage_required_param, AppUtils.getAppName())
        // Passing false leaves the flag as it was, so an earlier pending refresh still happens.
        if (willNeedStorage) {
            // 主动请求时标记 PathUtils 需要重新更新存储路径。
            StoragePending = true
        }
        // The third argument calls canceledCallback only on a denial; on a grant, the trailing
        // lambda runs as onReqDenied2's retry action.
        request(storagePermissions, partitionOfStorage, { _, granted -> if (!granted) canceledCallback?.invoke() }) {
            //这里如果初始化完成在更新掉存储路径。
            withContext(Dispatchers.IO) {
                if (StoragePending) {
                    // The flag is cleared before the refresh, so later grants skip it until
                    // requestStorage sets the flag again.
                    StoragePending = false
                    PathUtils2.refreshPaths()
                    ChannelUtils.channelCore.onStorageReady()
                }
            }
            // This runs after the IO block returns, so the paths are already refreshed.
            requestResultCallback()
        }
    }
}
