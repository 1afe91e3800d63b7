/*
 * Routes a permission outcome: a grant runs the retry action; a denial logs the denied list and
 * shows a failure toast.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

suspend fun onReqDenied2(
    scope: CoroutineScope,
    granted: Boolean,
    onRetry: (suspend () -> Unit)?,
    deniedPermissions: List<String>,
    onResult: ((List<String>, Boolean) -> Unit)?,
    requestedPermissions: List<String>
) {
    if (granted) {
        onRetry?.invoke()
    } else {
        logger(scope)
            .log(Log.INFO, "req denied2 $deniedPermissions")
        ToastUtils.showShort(R.string.xj_permission_failed)
        // The whole requested list is reported as not granted, not just the denied part.
        onResult?.invoke(requestedPermissions.toList(), false)
    }
}
