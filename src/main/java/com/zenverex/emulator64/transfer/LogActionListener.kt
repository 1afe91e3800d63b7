/*
 * Logs the outcome of Wi-Fi Direct manager actions, with success at info level and failure at
 * error level.
 */
package com.zenverex.emulator64.transfer

import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import com.valranex.common.extension.loggerFor

class LogActionListener : WifiP2pManager.ActionListener {
    override fun onSuccess() {
        loggerFor().log(Log.INFO, "Success")
    }

    override fun onFailure(errorCode: Int) {
        loggerFor().log(Log.ERROR, "Error")
    }
}
