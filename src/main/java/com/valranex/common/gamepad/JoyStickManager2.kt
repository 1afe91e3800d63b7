/*
 * Keeps up to four gamepad ports filled from Android input devices and relays input from a remote
 * gamepad service. InputManager callbacks pass new devices through shouldAddDevice and
 * createJoyStick into addJoyStick, which can reorder ports and rename same-named devices, while
 * removal clears the slot. Most changes to the port array end in notifyJoySticksChanged, which
 * posts an EventBus event and broadcasts the port ids. The service is bound when an add leaves
 * exactly one negative-id device and unbound once none remain. Remote keys and motions go through
 * the service when bound, or straight to remoteCallback otherwise, where keys may be remapped by
 * remapKeyEvent.
 */
package com.valranex.common.gamepad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.input.InputManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

import app.runnables.RunnableTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.IRemoteGamepadCallback
import com.valranex.common.IRemoteGamepadService
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.Events
import com.zenverex.tv64.R

import org.greenrobot.eventbus.EventBus

@SuppressLint("StaticFieldLeak")
object JoyStickManager2 : InputManager.InputDeviceListener {
    // 最多4个端口
    // 存放所有已连接的手柄
    val joySticks: ArrayList<JoyStick2?> = arrayListOf(null, null, null, null)

    var enabled: Boolean = true

    // 黑名单，按descriptor匹配
    val blacklist = ArrayList<JoyStick2>()

    // 硬编码排除的设备
    // key: productId
    // value: vendorId
    private val excludedDevices = mapOf<Int, Int>(
        Pair(0x0014, 0x2319),
        Pair(0x0300, 0x0416),
        Pair(0x3110, 0x2407),
        Pair(0x000f, 0x0957),
    )

    // 正则排除的设备名称
    private val excludedNamePatterns: List<String> = listOf(
        ".*遥控器.*",
        "uinput.*",
        ".*\\bRemote\\b.*",
        "GameSir-X5 Lite.*",
        "virtual-.*"
    )

    // 硬编码指定的设备
    // key: productId
    // value: vendorId
    private val includedDevices = mapOf<Int, Int>(
        Pair(0x0402, 0x1949),
        Pair(0x181C, 0x0079)
    )

    // 硬编码需要映射的按键
    // key: 源keyCode, value: Pair(目标keyCode, 是否仅在设备Id为负时映射)
    private val keyRemapTable = mapOf<Int, Pair<Int, Boolean>>(
        Pair(
            KeyEvent.KEYCODE_BUTTON_B,
            Pair(KeyEvent.KEYCODE_BACK, false)
        ),
        Pair(
            KeyEvent.KEYCODE_BUTTON_A,
            Pair(KeyEvent.KEYCODE_ENTER, true)
        ),
        Pair(
            KeyEvent.KEYCODE_BUTTON_Y,
            Pair(KeyEvent.KEYCODE_ENTER, true)
        ),
        Pair(
            KeyEvent.KEYCODE_BUTTON_SELECT,
            Pair(KeyEvent.KEYCODE_MENU, true)
        ),
    )

    /**
     * Consulted only on the main-process path of remoteCallback.onReceived; the other path always
     * dispatches the unmapped key first.
     */
    var keyRemapEnabled = true

    /**
     * Set on service connection and cleared on disconnect, binding death or unbind; while null,
     * remote input is handed to remoteCallback in this process.
     */
    private var remoteService: IRemoteGamepadService? = null

    // 将设备添加到手柄数组中
    fun addJoyStick(stick: JoyStick2, position: Int? = null, showToast: Boolean = true): Boolean {
        // Returns false and leaves ports untouched when the device is blacklisted, already present
        // (matched by id through JoyStick2.equals), its requested slot is taken, or no slot is
        // free.
        if (blacklist.find { b -> b.descriptor == stick.descriptor } != null) {
            loggerFor(this).log(Log.INFO, "addJoyStick fail. device in blacklist. $stick ")
            return false
        }

        if (joySticks.contains(stick)) {
            loggerFor(this).log(Log.INFO, "addJoyStick fail. device already exists. $stick ")
            return false
        } else if (position != null && joySticks.getOrNull(position) != null) {
            loggerFor(this).log(Log.INFO, "addJoyStick fail. joySticks[$position] not null")
            return false
        }

        // 添加设备
        val index = position ?: joySticks.indexOfFirst { it2 -> it2 == null }
        if (index == -1) {
            loggerFor(this).log(Log.INFO, "addJoyStick fail. position: $index")
            ToastUtils.showShort(
                R.string.xj_add_device_failed_max_4_controllers,
                stick.name
            )
            return false
        }
        joySticks[index] = stick

        val pidVidPortMap = mapOf<Int, Int>(
            0x5500 to 0x20BC,
        )

        // 指定pid-vid的设备：若后面的端口存在同型号且id更大的设备，则与其中id最大者交换端口
        for (index in joySticks.indices) {
            val stickI = joySticks[index] ?: continue
            if (pidVidPortMap[stickI.pid] != stickI.vid) {
                //only handle device in pidVidPortMap
                continue
            }

            // 从 index+1 开始到数组末尾，找出所有同 pid, vid 的设备
            val needSwitchIndices = joySticks.subList(index + 1, joySticks.size)
                .withIndex()
                .filter { iv ->
                    iv.value?.let {
                        it.pid == stickI.pid && it.vid == stickI.vid
                    } ?: false
                }
            val minJoyStick = needSwitchIndices.maxByOrNull { iv ->
                iv.value!!.id
            }
            if (minJoyStick != null && minJoyStick.value!!.id > stickI.id) {
                // withIndex counts from the start of the sublist, hence the offset. Example: at
                // index 0 a matching device with id 5 and another with id 9 at index 2 give
                // sublist index 1, so 1 + 0 + 1 = 2 and ports 0 and 2 swap, leaving the larger id
                // first.
                val minIndex = minJoyStick.index + index + 1
                loggerFor(this).log(Log.INFO, "auto adjust port. $index -> $minIndex")
                // Each swap already notifies listeners, so one add can send several notifications
                // before the final one.
                swapJoyStickPorts(index, minIndex)
            }
        }

        // 同名设备在名称后追加id以区分
        val devices = joySticks.filterNotNull()
        for ((index, device) in devices.withIndex()) {
            // A name already containing ")" is skipped, so a device renamed on an earlier add does
            // not get the id appended again.
            if (device.name.contains(")")) {
                continue
            }
            val devices2 = devices.subList(index + 1, devices.size)
                .filter { s ->
                    s.name == device.name
                }
            // Only later devices are compared, but the current one joins the group, so every
            // same-named device gets a suffix; e.g. two devices named Pad with ids 7 and 9 become
            // Pad(7) and Pad(9), and the later one is then skipped by the ")" check.
            var devices3 = ArrayList(devices2)
            if (devices3.isNotEmpty()) {
                devices3.add(device)
                for (device2 in devices3) {
                    device2.name = device2.name + "(" + device2.id + ")"
                }
            }
        }

        if (showToast) ToastUtils.showShort(R.string.xj_new_controller_found, stick.name)

        // 出现第一个id为负的设备时绑定服务
        val devicesNum = joySticks.filterNotNull().count { s -> s.id < 0 }
        // Binds only when exactly one attached device has a negative id, so adding a second
        // negative-id device does not bind again.
        if (devicesNum == 1) {
            bindServer()
        }
        notifyJoySticksChanged()
        return true
    }

    fun swapJoyStickPorts(indexA: Int, indexB: Int) {
        // Swapping a slot with itself or with -1 (an indexOfFirst miss) changes nothing and sends
        // no notification.
        if (indexA != indexB && indexA != -1 && indexB != -1) {
            val temp = joySticks[indexB]
            joySticks[indexB] = joySticks[indexA]
            joySticks[indexA] = temp
            notifyJoySticksChanged()
        }
    }

    // 通知手柄变化
    fun notifyJoySticksChanged() {
        // Listeners in this process get the EventBus event; receivers of the broadcast get the
        // current port ids as the PORTS integer list.
        EventBus.getDefault()
            .post(Events.JoySticksChanged())
        Intent().apply {
            action = "com.valranex.message.ports"
            putIntegerArrayListExtra("PORTS", ports)
        }.apply {
            Utils.getApp().sendBroadcast(this)
        }
    }

    // 获取各端口设备的id，空端口为-998
    val ports: ArrayList<Int>
        get() = joySticks.map {
            // A new list is built on each read; e.g. ports [A(id 12), null, null, B(id -3)] give
            // [12, -998, -998, -3].
            it?.id ?: -998
        }.toCollection(ArrayList())

    /**
     * Without the JvmName this function and the getter of the ports property would both compile to
     * getPorts() and clash on the JVM.
     */
    @JvmName("portsList")
    fun getPorts(): ArrayList<Int> = ports

    /**
     * A key from a remote (LAN) gamepad: sent through the gamepad service when it is bound, so
     * every process gets it, otherwise dispatched here directly.
     */
    fun sendRemoteKey(action: Int, deviceId: Int, keyCode: Int) {
        // Read once into a local so the field being cleared meanwhile cannot turn the call into a
        // null dereference.
        val service = remoteService
        if (service != null) {
            service.sendKey(action, deviceId, keyCode)
        } else {
            remoteCallback.onReceived(action, deviceId, keyCode)
        }
    }

    /** A stick movement from a remote (LAN) gamepad, passed on like [sendRemoteKey]. */
    fun sendRemoteMotion(source: Int, x: Float, y: Float) {
        val service = remoteService
        if (service != null) {
            service.dispatchGenericMotionEvent(source, x, y)
        } else {
            remoteCallback.onGenericMotionEvent(source, x, y)
        }
    }

    /** Devices the user has put on the blacklist; they get no port. */
    val ignoredJoySticks: ArrayList<JoyStick2>
        get() = blacklist

    /**
     * Puts the joysticks into the ports in the order of the given device ids (one id per port, -998
     * or an unknown id leaves the port empty). Joysticks not named keep the remaining free ports.
     */
    fun setPorts(ids: IntArray, notify: Boolean) {
        // Example: ports [A(1), B(2), null, null] with ids [2] give placed [B] and rest [A], so
        // the result is [B, A, null, null]; a -998 or unknown id yields null at its position,
        // which the next unplaced device then fills.
        val all = joySticks.filterNotNull()
        // Ids beyond the number of slots are dropped by take.
        val placed = ids.take(joySticks.size).map { id -> all.firstOrNull { it.id == id } }
        val rest = all.filter { it !in placed }.toMutableList()
        for (i in joySticks.indices) {
            joySticks[i] = placed.getOrNull(i) ?: rest.removeFirstOrNull()
        }
        if (notify) {
            notifyJoySticksChanged()
        }
    }

    fun createJoyStick(device: InputDevice): JoyStick2 {
        val deviceData = JoyStick2(
            device.name,
            device.id,
            device.productId,
            device.vendorId,
            device.descriptor,
        )
        return deviceData
    }

    /**
     * Registered only in the main process by bindServer; passes true on foreground and false on
     * background to setBroadcastProcess, and does nothing while no service is connected.
     */
    val appStatusListener: Utils.OnAppStatusChangedListener =
        object : Utils.OnAppStatusChangedListener {
            override fun onBackground(activity: Activity?) {
                loggerFor(JoyStickManager2).log(Log.INFO, "setBroadcastProcess: isMainProcess = false")
                remoteService?.setBroadcastProcess(false)
            }

            override fun onForeground(activity: Activity?) {
                loggerFor(JoyStickManager2).log(Log.INFO, "setBroadcastProcess: isMainProcess = true")
                remoteService?.setBroadcastProcess(true)
            }
        }

    /**
     * Receives remote input from the service, or directly from sendRemoteKey and sendRemoteMotion
     * when unbound, and turns it into local events.
     */
    private val remoteCallback = object : IRemoteGamepadCallback.Stub() {
        override fun onReceived(action: Int, deviceId: Int, keyCode: Int): Unit {
            val now = SystemClock.uptimeMillis()
            // The event has no repeat count and no meta state, with the current uptime as both
            // down and event time.
            val event = KeyEvent(now, now, action, keyCode, 0, 0, deviceId, 0)

            if (ProcessUtils.isMainProcess()) {
                // When ProcessUtils.isMainProcess() is true, only one event is dispatched, remapped if
                // keyRemapEnabled.
                val event2 = if (keyRemapEnabled) {
                    remapKeyEvent(event)
                } else {
                    event
                }
                // Into the top window (RunnableTask 16), so the key also moves the focus as a real key does.
                ThreadUtils.runOnUiThread(RunnableTask(16, event2))
            } else {
                // Outside the main process the unmapped key is always dispatched to the top
                // activity first.
                ThreadUtils.runOnUiThread {
                    ActivityUtils.getTopActivity()?.dispatchKeyEvent(event)
                }
                // Only BUTTON_Y gets a second, remapped dispatch; its table entry applies only to
                // negative device ids, so for a non-negative id remapKeyEvent returns the same
                // instance and the check below skips it.
                if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                    val event2 = remapKeyEvent(event)
                    // 按键被映射时再分发一次映射后的按键
                    if (event2 != event)
                        ThreadUtils.runOnUiThread {
                            ActivityUtils.getTopActivity()?.dispatchKeyEvent(event2)
                        }
                }
            }
        }

        override fun onGenericMotionEvent(source: Int, x: Float, y: Float) {
            // Motion is dispatched only outside the main process; in the main process the call
            // does nothing.
            if (!ProcessUtils.isMainProcess()) {
                val activity = ActivityUtils.getTopActivity() ?: return
                val now = SystemClock.uptimeMillis()
                // A single-pointer ACTION_MOVE at (x, y) with no meta state, marked below as
                // coming from a joystick.
                val event: MotionEvent = MotionEvent.obtain(
                    now,
                    now,
                    MotionEvent.ACTION_MOVE,
                    x,
                    y,
                    0
                )
                event.setSource(InputDevice.SOURCE_JOYSTICK)
                activity.dispatchGenericMotionEvent(event)
                // Recycled once the dispatch call returns, handing the event back to the
                // MotionEvent pool.
                event.recycle()
            }
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            loggerFor(this).log(Log.INFO, "onServiceConnected, $name}")
            // Registers the callback with a flag telling the service whether this is the main
            // process.
            remoteService = IRemoteGamepadService.Stub.asInterface(service)
            remoteService?.registerCallback(remoteCallback, ProcessUtils.isMainProcess())
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            ToastUtils.showLong(R.string.xj_joystick_service_disconnected_desc)
            loggerFor(this).log(Log.WARN, "onServiceDisconnected, $name")
            // The binder may already be dead, so a failing unregister is swallowed and the
            // reference is still cleared.
            runCatching {
                remoteService?.unregisterCallback(remoteCallback)
            }
            remoteService = null
        }

        override fun onBindingDied(name: ComponentName?) {
            loggerFor(this).log(Log.WARN, "onBindingDied, $name}")
            runCatching {
                remoteService?.unregisterCallback(remoteCallback)
            }
            remoteService = null
        }
    }

    // 映射表中的按键：不限定设备或设备Id为负时，转换为目标按键
    fun remapKeyEvent(event: KeyEvent): KeyEvent {
        var event1 = event
        // Remaps when the key is in the table and either its entry is not limited to negative ids
        // or the device id is negative; e.g. BUTTON_A from device -3 becomes ENTER, from device 7
        // stays BUTTON_A, and BUTTON_B becomes BACK from any device.
        if (this.keyRemapTable.containsKey(event.keyCode) && (!this.keyRemapTable.get(event.keyCode)?.second!! || event.deviceId < 0)) {
            // Only a remap builds a new event, with downTime as both down and event time and
            // repeat and meta reset to 0; otherwise the input instance is returned unchanged.
            event1 = KeyEvent(
                event.downTime,
                event.downTime,
                event.action,
                this.keyRemapTable.get(event.keyCode)?.first!!,
                0,
                0,
                event.deviceId,
                0
            )
        }
        return event1
    }

    // 连接辅助服务
    fun bindServer() {
        loggerFor(this).log(Log.DEBUG, "bindServer ${ProcessUtils.getCurrentProcessName()}")
        val context = Utils.getApp()
        // BIND_AUTO_CREATE creates the service if needed; the shared serviceConnection then fills
        // remoteService and registers the callback.
        context.bindService(
            Intent(context, RemoteGameService::class.java),
            this.serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        if (ProcessUtils.isMainProcess()) {
            // Unregistering first keeps the listener from being registered twice when bindServer
            // runs again.
            AppUtils.unregisterAppStatusChangedListener(appStatusListener)
            AppUtils.registerAppStatusChangedListener(appStatusListener)
        }
    }

    // 取消连接辅助服务
    fun unbindServer() {
        loggerFor(this).log(Log.DEBUG, "unbind service. ${ProcessUtils.getCurrentProcessName()}")
        // Unregisters while the binder reference still exists, then clears it so remote input
        // falls back to the local callback.
        runCatching { remoteService?.unregisterCallback(remoteCallback) }
        remoteService = null
        try {
            // unbindService throws when this connection is not bound, e.g. if bindServer never
            // ran; that exception is ignored.
            Utils.getApp().unbindService(this.serviceConnection)
        } catch (ignored: Exception) {
        }
    }

    override fun onInputDeviceAdded(deviceId: Int) {
        // Hot-plugged devices always show the new-controller toast; other callers of
        // addInputDevice can turn it off.
        addInputDevice(deviceId, true)
    }

    fun addInputDevice(deviceId: Int, showToast: Boolean) {
        // The device may be gone by the time this runs, in which case getDevice returns null and
        // nothing is added.
        val device: InputDevice = InputDevice.getDevice(deviceId) ?: return
        val deviceDescription = "${device.productId}-${device.vendorId}-${device.sources}"

        if (!shouldAddDevice(device)) {
            loggerFor(this).log(Log.INFO, "onInputDeviceAdded fail($deviceDescription). $device")
            return
        }

        loggerFor(this).log(Log.INFO, "onInputDeviceAdded($deviceDescription). $device")

        val deviceData = createJoyStick(device)
        addJoyStick(deviceData, showToast = showToast)
    }

    fun shouldAddDevice(device: InputDevice): Boolean {
        // Checks run in order: included pid/vid accepts outright, excluded pid/vid rejects, then
        // virtual, non-gamepad or id below 4 rejects, then name patterns reject, and finally only
        // external devices pass.
        val includeKey = includedDevices.any { (k, v) ->
            device.productId == k && device.vendorId == v
        }
        if (includeKey) {
            loggerFor(this).log(Log.WARN, "include pid ${device.productId}, vid ${device.vendorId}")
            return true
        }
        val excludeKey = excludedDevices.any { (k, v) ->
            device.productId == k && device.vendorId == v
        }
        if (excludeKey) {
            loggerFor(this).log(Log.WARN, "exclude pid ${device.productId}, vid ${device.vendorId}")
            return false
        }
        // Besides the gamepad or joystick source flags, a device whose sources equal exactly
        // SOURCE_CLASS_POINTER also counts.
        val isGamepad = device.sources.hasFlag(InputDevice.SOURCE_GAMEPAD)
                || device.sources.hasFlag(InputDevice.SOURCE_JOYSTICK)
                || device.sources == InputDevice.SOURCE_CLASS_POINTER

        return when {
            device.isVirtual || !isGamepad || device.id < 4 -> {
                false
            }
            excludedNamePatterns.any {
                Regex(it, RegexOption.IGNORE_CASE).containsMatchIn(device.name)
            } -> {
                loggerFor(this).log(Log.INFO, "match pattern. ${device.name}")
                false
            }
            else -> {
                val isExternal = when {
                    // isExternal is public only from Android Q; older releases call it by
                    // reflection, and any failure there treats the device as internal and rejects
                    // it.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> device.isExternal
                    else -> try {
                        InputDevice::class.java.getMethod("isExternal").invoke(device)
                                as Boolean
                    } catch (ignored: Exception) {
                        false
                    }
                }
                isExternal
            }
        }
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        val device = InputDevice.getDevice(deviceId) ?: return
        // Only devices already in a port are updated, and each keeps its slot.
        val index = joySticks.indexOfFirst { it?.id == deviceId }
        if (index == -1) {
            return
        }
        // The rebuilt JoyStick2 takes its name from the device again, so any "(id)" suffix added
        // by addJoyStick is gone.
        joySticks[index] = createJoyStick(device)
        notifyJoySticksChanged()
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        removeJoyStick(deviceId)
    }

    private fun removeJoyStick(deviceId: Int) {
        // Finds the port by device id; an unknown id does nothing, with no toast or notification.
        joySticks.indexOfFirst { it?.id == deviceId }.takeIf {
            it != -1
        }?.let {
            val disconnected = joySticks[it]!!
            joySticks[it] = null
            loggerFor(this).log(Log.INFO, "gamepad【$disconnected】 disconnect")
            // The toast gets the 1-based port number (slot index + 1) and the device name.
            ToastUtils.showLong(
                StringUtils.getString(
                    R.string.xj_controller_disconnected,
                    it + 1,
                    disconnected.name
                )
            )
            notifyJoySticksChanged()

            joySticks.filterNotNull().let {
                // 不再有id为负的设备时，取消绑定服务
                if (it.isEmpty() || it.all { stick -> stick.id >= 0 }) {
                    unbindServer()
                }
            }
        }
    }
}
