/*
 * Holds a push-registration callback that logs the device token at debug level on success, and the
 * error code and description as an error on failure.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import com.valranex.common.extension.loggerFor
import com.umeng.message.api.UPushRegisterCallback

class UMUtils {
	class PushRegisterCallback : UPushRegisterCallback {
		override fun onSuccess(deviceToken: String) {
			loggerFor(this).log(Log.DEBUG, "um deviceToken: $deviceToken")
		}

		override fun onFailure(errCode: String, errDesc: String) {
			loggerFor(this).e("um register failed! code: $errCode, desc: $errDesc")
		}
	}
}
