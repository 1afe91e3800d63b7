/*
 * Relays gamepad input between processes through a bound service. Every client that binds gets the
 * same binder and registers an IRemoteGamepadCallback with a Boolean cookie. The binder's send
 * methods then pass each event to the callbacks whose cookie matches. Key events go to the side
 * chosen by the shared broadcastProcess flag. Motion events go to callbacks whose cookie is not
 * true. Each broadcast brackets its loop with beginBroadcast and finishBroadcast, and a
 * RemoteException from one callback is printed without stopping delivery to the rest.
 */
package com.valranex.common.gamepad

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.Log
import com.valranex.common.IRemoteGamepadCallback
import com.valranex.common.IRemoteGamepadService
import com.valranex.common.extension.logger

class RemoteGameService : Service() {
    // The cookie of each callback tells whether it was registered from the main process.
    private val callbackList = RemoteCallbackList<IRemoteGamepadCallback>()
    /**
     * Chooses which registrations receive keys. It starts true, so until a client calls
     * setBroadcastProcess(false), keys reach only callbacks registered with isMainProcess = true.
     */
    private var broadcastProcess = true
    private val binder = object : IRemoteGamepadService.Stub() {
        override fun setBroadcastProcess(value: Boolean) {
            broadcastProcess = value
        }

        override fun sendKey(type: Int, code: Int, value: Int) {
            val list = callbackList
            list.beginBroadcast().run {
                for (i in 0..<this) {
                    try {
                        // A cookie that is not a Boolean becomes null here and so never equals
                        // broadcastProcess. For example, with broadcastProcess false, only
                        // callbacks registered with false get the key.
                        val br = list.getBroadcastCookie(i) as? Boolean
                        if (br == broadcastProcess) {
                            list.getBroadcastItem(i)
                                .onReceived(type, code, value)
                        }
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        continue
                    }
                }
            }
            // Pairs with beginBroadcast. RemoteException is caught inside the loop, so this is
            // reached even after a callback fails.
            list.finishBroadcast()
        }

        override fun dispatchGenericMotionEvent(
            source: Int,
            x: Float,
            y: Float
        ) {
            val list = callbackList
            list.beginBroadcast().run {
                for (i in 0 ..< this) {
                    try {
                        val br = list.getBroadcastCookie(i) as? Boolean
                        // Unlike sendKey, this ignores broadcastProcess: motion events reach
                        // callbacks whose cookie is false or not a Boolean.
                        if (br != true) {
                            list.getBroadcastItem(i)
                                .onGenericMotionEvent(source, x, y)
                        }
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        continue
                    }
                }
            }
            list.finishBroadcast()
        }

        override fun registerCallback(
            callback: IRemoteGamepadCallback,
            isMainProcess: Boolean
        ) {
            callbackList.register(callback, isMainProcess)
            logger().log(
                Log.INFO,
                "registerCallback. isMainProcess " +
                        "$isMainProcess, count  ${callbackList.registeredCallbackCount}"
            )
        }

        override fun unregisterCallback(callback: IRemoteGamepadCallback) {
            callbackList.unregister(callback)
            logger().log(Log.INFO, "unregisterCallback. count ${callbackList.registeredCallbackCount}")
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
