/*
 * Adapts a permission callback to one handler: a full grant passes true, and a denial passes
 * false.
 */
package com.valranex.common.utils

import com.hjq.permissions.OnPermissionCallback

class FireRequestCallback(
    val requestCallback: (List<String>, Boolean) -> Unit,
    val resultHandler: ((List<String>, Boolean) -> Unit)?
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // A partial grant makes no call from this method.
        if (allGranted) {
            requestCallback(permissions, true)
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        requestCallback(permissions, false)
    }
}
