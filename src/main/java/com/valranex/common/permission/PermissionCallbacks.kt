package com.valranex.common.permission

import com.hjq.permissions.OnPermissionDescription
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.permission.base.IPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs the suspend [grantedCallback] (on the main thread, in its own coroutine) once the
 * permissions are granted.
 */
class PermissionResultCallback(private val grantedCallback: suspend () -> Unit) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch { grantedCallback() }
    }
}

/** The app's permission request flow: the library's default (ask, then report the result). */
class PermissionInterceptor : OnPermissionInterceptor

/** The app's permission descriptions: the library's default (request right away). */
class PermissionDescription : OnPermissionDescription

/**
 * What happens when the storage permission is denied: [callback] runs (whether or not the user
 * chose "don't ask again").
 */
class StorageRequestAction(private val callback: () -> Unit) : (List<IPermission>, Boolean) -> Unit {
    override fun invoke(denied: List<IPermission>, doNotAskAgain: Boolean) {
        callback()
    }
}
