/*
 * Receives Wi-Fi Direct broadcasts and branches on their action: state, peer, connection and
 * this-device changes. Peer changes and disconnects are logged at debug level, and the other
 * branches read extras from the broadcast.
 */
package com.zenverex.emulator64.transfer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import com.valranex.common.extension.loggerFor

class WiFiDirectReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Holds the four Wi-Fi Direct actions that onReceive branches on.
         */
        private val intentFilter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                // Falls back to -1 when the broadcast carries no state extra.
                val state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
            }
            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> loggerFor().log(Log.DEBUG, "p2p peers changed")
            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                // The untyped lookup works on every API level; the result may be null.
                val networkInfo: NetworkInfo? = intent.getParcelableExtra<NetworkInfo>(
                    WifiP2pManager.EXTRA_NETWORK_INFO
                )
                // A null NetworkInfo makes the safe call yield null, which fails the == true
                // check, so a missing extra takes the disconnect branch.
                if (networkInfo?.isConnected == true) {

                } else {
                    // It's a disconnect
                    loggerFor().log(Log.DEBUG, "disconnect")
                }
            }
            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                // The device extra is read with the untyped lookup, so it may be null.
                val device = intent.getParcelableExtra<WifiP2pDevice>(
                    WifiP2pManager.EXTRA_WIFI_P2P_DEVICE
                )
            }
        }
    }
}
