/*
 * Maps permission view ids to XJPermission names, building the map only on the first read of
 * lazyGroup.value.
 */
package com.zenverex.emulator64.utils

import com.zenverex.emulator64.R

object Permissions {

    object Group {
        @JvmField
        val lazyGroup = lazy {
            mapOf<Int, String>(
                R.id.permission_storage to XJPermission.Group.STORAGE,
                R.id.permission_sensor to XJPermission.Group.SENSORS,
                R.id.permission_camera to XJPermission.CAMERA
            )
        }
    }
}
