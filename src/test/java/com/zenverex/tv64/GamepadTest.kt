/*
 * Plugs simulated pads through TvDriver and checks JoyStickManager2's four ports, the home
 * screen's count, the connect screen's key test, the gamepad manager's menu and the in-game ports
 * screen. PhonePad connects to the virtual pad server on localhost over raw TCP or a WebSocket. It
 * sends JSON key and ping messages and queues every reply, and ping reads the next one. The
 * gamepad service test binds RemoteGameService directly and records the keys delivered to an app
 * callback and to a game callback. Static state in JoyStickManager2 and VGamepadServer is shared
 * with the app, and the tests read and set it directly.
 */
package com.zenverex.tv64

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.IRemoteGamepadCallback
import com.valranex.common.IRemoteGamepadService
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.gamepad.RemoteGameService
import com.valranex.common.gamepad.VGamepadServer
import com.valranex.dralanix.activities.PortsAutoSizeActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.zenverex.emulator64.activities.GamepadConnectActivity
import com.zenverex.emulator64.activities.GamepadManagerActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.Closeable
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Gamepads: plugged pads become players (home count, connect screen, key test), the gamepad manager, the phone pad
 * over the virtual pad server (raw TCP and WebSocket) and the gamepad service, the in-game ports screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class GamepadTest : AppTest() {

    /**
     * The application is fetched on each access, so it is the current test's instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** From the launcher to the home screen: the privacy notice agreed to. */
    private fun home(): TvDriver {
        // This local home starts the server itself, so tests here need no server handle.
        StandIns.startServer()
        return home(TvDriver())
    }

    /**
     * Starts the screen by an explicit intent and returns the driver, so calls such as .top and
     * .key can chain.
     */
    private fun open(tv: TvDriver, cls: Class<*>) = tv.launch(Intent(app, cls))

    /** The window in front has the input focus, as on a TV: keys that come in through a window (a phone's) need it. */
    private fun focusFront(tv: TvDriver) = tv.controllers.last().windowFocusChanged(true)

    /**
     * findViewById with !! fails the test when the screen in front lacks the id.
     */
    private fun text(tv: TvDriver, id: Int) = tv.top!!.findViewById<TextView>(id)!!.text.toString()

    private fun view(tv: TvDriver, id: Int) = tv.top!!.findViewById<View>(id)!!

    @Test
    fun pluggedPadsBecomePlayersAndTheHomeScreenCountsThem() {
        val tv = home()
        assertEquals(View.GONE, view(tv, R.id.fl_gamepad_status).visibility)

        tv.plugPad(11, "Pad one").plugPad(12, "Pad two")
        // Pads fill the four ports in plug order. -998 marks each port without a pad in these
        // asserts.
        assertEquals(listOf(11, 12, -998, -998), JoyStickManager2.ports)
        assertEquals(View.VISIBLE, view(tv, R.id.fl_gamepad_status).visibility)
        assertEquals("2", text(tv, R.id.tv_gamepad_num))
        // Each plug shows a connected toast carrying the pad's name.
        assertTrue(tv.toasts().contains("Gamepad connected: Pad two"))

        tv.unplugPad(11)
        // Unplugging frees that port without shifting pad 12 out of the second port.
        assertEquals(listOf(-998, 12, -998, -998), JoyStickManager2.ports)
        assertEquals("1", text(tv, R.id.tv_gamepad_num))
        // the next pad takes the free first port
        tv.plugPad(13, "Pad three")
        // The freed first port is reused while pad 12 keeps the second.
        assertEquals(listOf(13, 12, -998, -998), JoyStickManager2.ports)
    }

    @Test
    fun onlyExternalGamepadsAreTrackedAndSameNamesGetTheirIds() {
        val tv = home()
        // the system's own devices (ids below 4) and devices without gamepad sources are no players
        tv.plugPad(3)
        // A keyboard built as an external device with only keyboard sources is refused by
        // shouldAddDevice.
        val keyboard = org.robolectric.shadows.InputDeviceBuilder.newBuilder().setId(20).setName("Keyboard").setExternal(true)
            .setSources(android.view.InputDevice.SOURCE_KEYBOARD).build()
        assertFalse(JoyStickManager2.shouldAddDevice(keyboard))
        // "virtual-" names are the system's virtual pads
        tv.plugPad(14, "virtual-search")
        // Neither id 3 nor the "virtual-" pad took a port.
        assertEquals(listOf(-998, -998, -998, -998), JoyStickManager2.ports)

        tv.plugPad(15, "Pad").plugPad(16, "Pad")
        // Pads sharing a name get their id appended in parentheses, so the players can be told
        // apart.
        assertEquals(listOf("Pad(15)", "Pad(16)"), JoyStickManager2.joySticks.filterNotNull().map { it.name })
        tv.plugPad(17).plugPad(18).plugPad(19)
        // Only four ports exist, so 19 is left out with a "Could not add" toast.
        assertEquals(listOf(15, 16, 17, 18), JoyStickManager2.ports)
        assertTrue(tv.toasts().any { it.startsWith("Could not add") })
    }

    @Test
    fun theManageTabOpensGamepadConnectWithThePlayersAndTheKeyTestLightsTheirButtons() {
        val tv = home().plugPad(11, "Pad one").plugPad(12, "Pad two")
        val connect = openConnectFromManageTab(tv)
        assertEquals("Pad one", text(tv, R.id.tv_gamepad_name_1))
        assertEquals("Pad two", text(tv, R.id.tv_gamepad_name_2))
        assertEquals("Not connected", text(tv, R.id.tv_gamepad_name_3))
        // Only the status views of connected players are enabled.
        assertTrue(view(tv, R.id.view_status2).isEnabled)
        assertFalse(view(tv, R.id.view_status3).isEnabled)

        // MENU starts the key test, whose tip then explains how to leave it.
        tv.key("MENU")
        assertEquals(tv.top!!.getString(R.string.xj_press_to_exit), text(tv, R.id.tv_tip))
        // hold = true leaves the key down, so the button's selection can be checked while it is
        // pressed. The card of the pad's player, pad 12 on player 2, is selected too.
        tv.key("DPAD_UP", 12, hold = true)
        assertTrue(view(tv, R.id.btn_up).isSelected)
        assertFalse(view(tv, R.id.btn_down).isSelected)
        assertTrue(view(tv, R.id.cv_gamepad_2).isSelected)
        assertFalse(view(tv, R.id.cv_gamepad_1).isSelected)
        tv.key("DPAD_DOWN", 11, hold = true).key("BUTTON_START", 11, hold = true)
        assertTrue(view(tv, R.id.btn_down).isSelected)
        assertTrue(view(tv, R.id.btn_start).isSelected)
        assertTrue(view(tv, R.id.cv_gamepad_1).isSelected)
        assertFalse(view(tv, R.id.cv_gamepad_2).isSelected)
        // A press without hold releases the button, and its selection clears.
        tv.key("BUTTON_START", 11)
        assertFalse(view(tv, R.id.btn_start).isSelected)
        // The key test consumed these keys, so the screen stays in front.
        assertTrue(tv.top === connect)

        // the second MENU leaves the screen
        tv.key("MENU")
        assertTrue(tv.top is MainActivity)
    }

    private fun openConnectFromManageTab(tv: TvDriver): GamepadConnectActivity {
        val tabs = tv.top!!.findViewById<TabLayout>(R.id.tl)!!
        // Three steps right reach tab 3, the manage tab.
        repeat(3) { tv.key("DPAD_RIGHT") }
        assertEquals(3, tabs.selectedTabPosition)
        for (key in listOf("DPAD_DOWN", "DPAD_RIGHT", "DPAD_LEFT")) {
            // Up to eight presses of each direction in turn until the connect row is listed as
            // focused; once it is, the remaining presses are skipped.
            repeat(8) { if (tv.texts().none { it.startsWith("LinearLayout #ll_connect_gamepad [focused]") }) tv.key(key) }
        }
        tv.key("DPAD_CENTER")
        assertTrue(tv.top is GamepadConnectActivity)
        return tv.top as GamepadConnectActivity
    }

    @Test
    fun theKeyTestStartsWithSelectAndStartTogetherAndIgnoresUnknownDevices() {
        val tv = home().plugPad(11)
        open(tv, GamepadConnectActivity::class.java)
        // a key alone does nothing visible yet
        tv.key("BUTTON_A", 11, hold = true)
        assertFalse(view(tv, R.id.btn_a).isSelected)
        tv.key("BUTTON_A", 11)
        // Holding select and then pressing start begins the key test; a lone key before that
        // lights nothing.
        tv.key("BUTTON_SELECT", 11, hold = true).key("BUTTON_START", 11)
        assertEquals(tv.top!!.getString(R.string.xj_press_to_exit), text(tv, R.id.tv_tip))
        tv.key("BUTTON_SELECT", 11)
        // a device that is no player lights nothing
        tv.key("BUTTON_B", 42, hold = true)
        assertFalse(view(tv, R.id.btn_b).isSelected)
        tv.key("BUTTON_B", 11, hold = true)
        assertTrue(view(tv, R.id.btn_b).isSelected)
        assertTrue(tv.top is GamepadConnectActivity)
    }

    @Test
    fun gamepadConnectSortsPlayersOpensMappingAndCyclesTheAddresses() {
        val tv = home()
        val connect = open(tv, GamepadConnectActivity::class.java).top as GamepadConnectActivity
        view(tv, R.id.btn_sort_gamepad).performClick()
        tv.settle()
        assertTrue(tv.top is GamepadManagerActivity)
        tv.key("BACK")
        assertTrue(tv.top === connect)
        // mapping: the player slot, then the emulator, then the key mapping of both
        view(tv, R.id.btn_mapping).performClick()
        tv.settle()
        assertTrue(tv.texts().toString(), tv.dialog != null)
        // Centre takes the first player slot, which the port extra below shows as 1. The emulator
        // grid then opens.
        tv.key("DPAD_CENTER")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": FC") })
        val grid = tv.dialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)!!
        // The FC cell is found by its text, because its position is not fixed.
        // findViewHolderForAdapterPosition needs the cell laid out.
        val fc = (0 until grid.adapter!!.itemCount).first { (grid.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text == "FC" }
        grid.findViewHolderForAdapterPosition(fc)!!.itemView.performClick()
        // Idling the main looper lets the click start the mapping screen before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val mapping = shadowOf(connect).nextStartedActivity
        assertEquals(ButtonMappingActivity::class.java.name, mapping.component!!.className)
        assertEquals(1, mapping.getIntExtra("port", -1))
        assertEquals(5, mapping.getIntExtra("emuId", -1))

        // the machine's private addresses: each press of "next address" shows the next one in the QR, then the first again
        val delegate = GamepadConnectActivity::class.java.getDeclaredField("ipAddresses\$delegate").apply { isAccessible = true }
        delegate.set(connect, lazyOf(listOf("10.0.0.7", "192.168.1.20")))
        // The index is reset to 0 and the QR is redrawn, so the screen starts on the first
        // address.
        connect.ipIndex = 0
        connect.updateQrCode()
        assertEquals("10.0.0.7", text(tv, R.id.tv_ip))
        // Each press advances the index, and after the last address it wraps to the first.
        view(tv, R.id.tv_refresh_ip).performClick()
        assertEquals("192.168.1.20", text(tv, R.id.tv_ip))
        assertNotNull(tv.top!!.findViewById<android.widget.ImageView>(R.id.iv_qr)!!.drawable)
        tv.wait(1100)
        view(tv, R.id.tv_refresh_ip).performClick()
        assertEquals("10.0.0.7", text(tv, R.id.tv_ip))

        // the player slot list open while the system makes the screen anew: it shows again
        view(tv, R.id.btn_mapping).performClick()
        tv.settle()
        // The activity is recreated with the slot list open, and the asserts expect that list to
        // appear again.
        tv.controllers.last().recreate()
        tv.settle()
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("Gamepad 2") })
    }

    @Test
    fun theGamepadManagerListsTrackedAndUntrackedPadsAndItsMenuBlacklistsAndReorders() {
        val tv = home().plugPad(11, "Pad one").plugPad(12, "Pad two")
        open(tv, GamepadManagerActivity::class.java)
        var texts = tv.texts()
        assertTrue(texts.toString(), texts.any { it.endsWith("Pad one") })
        assertTrue(texts.any { it.endsWith("Gamepad 2") })

        // MENU on the first pad: blacklist it; it leaves its port and stays listed as untracked
        item(tv, 0).requestFocus()
        tv.key("MENU")
        assertTrue(tv.dialog is ListDialog)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Add to blacklist") })
        tv.key("DPAD_CENTER")
        // After the blacklist, pad 12 is left as the only player, in the first port.
        assertEquals(listOf(12, -998, -998, -998), JoyStickManager2.ports)
        texts = tv.texts()
        assertTrue(texts.toString(), texts.any { it.endsWith("Blacklisted") })
        // a blacklisted pad plugged in again gets no port
        tv.unplugPad(11).plugPad(11, "Pad one")
        assertEquals(listOf(12, -998, -998, -998), JoyStickManager2.ports)

        // the second pad to player 3
        item(tv, 0).requestFocus()
        // The second menu entry opens a second list; two steps down pick its third row, and pad 12
        // moves to the third port.
        tv.key("MENU").key("DPAD_DOWN").key("DPAD_CENTER")
        assertTrue(tv.dialog is ListDialog)
        tv.key("DPAD_DOWN").key("DPAD_DOWN").key("DPAD_CENTER")
        assertEquals(listOf(-998, -998, 12, -998), JoyStickManager2.ports)
    }

    private fun item(tv: TvDriver, position: Int) =
        tv.top!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)!!.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun phonePadsOverWebSocketAndTcpMoveTheFocusOnTheHomeScreen() {
        val tv = home()
        // The connect screen is opened and left before any phone connects, and the test goes on
        // from the home screen.
        open(tv, GamepadConnectActivity::class.java).key("BACK")
        assertTrue(tv.top is MainActivity)
        focusFront(tv)
        val tabs = tv.top!!.findViewById<TabLayout>(R.id.tl)!!
        assertEquals(0, tabs.selectedTabPosition)

        PhonePad.ws().use { ws ->
            tv.settle()
            // A WebSocket client counts as one pad on the home screen.
            assertEquals("1", text(tv, R.id.tv_gamepad_num))
            // The phone's key moves the focus like a remote, so the tab moves from 0 to 1.
            ws.press("DPAD_RIGHT")
            tv.settle()
            assertEquals(1, tabs.selectedTabPosition)
            PhonePad.tcp().use { tcp ->
                tcp.press("DPAD_RIGHT")
                tv.settle()
                assertEquals(2, tabs.selectedTabPosition)
                assertEquals("2", text(tv, R.id.tv_gamepad_num))
                // the heartbeat: a ping is answered with the pad's id, over either protocol
                assertTrue(tcp.ping()!!.startsWith("{\"type\":\"pong\",\"id\":-"))
                assertTrue(ws.ping()!!.startsWith("{\"type\":\"pong\",\"id\":-"))
                // what is no message is let go
                tcp.send("not json")
                tcp.send("{\"type\":\"key\"}")
                tcp.press("DPAD_LEFT")
                tv.settle()
                assertEquals(1, tabs.selectedTabPosition)
            }
            // Once the TCP client closes, its pad is removed asynchronously; up to 20 short waits
            // run while more than one pad remains.
            repeat(20) { if (JoyStickManager2.joySticks.filterNotNull().size > 1) tv.wait(100) }
            assertEquals("1", text(tv, R.id.tv_gamepad_num))
        }
    }

    @Test
    fun phoneKeysReachARunningGame() {
        val tv = home()
        open(tv, GamepadConnectActivity::class.java).key("BACK")
        PhonePad.ws().use { ws ->
            tv.settle()
            // a game running: the phone's B (BACK for every pad) opens the game's menu
            val rom = java.io.File(app.filesDir, "game.zip").apply { writeText("rom") }
            tv.launch(Intent(app, RetroRunnerActivity::class.java).putExtra("ROM", rom.path).putExtra("PLATFORM", "fc")
                .putExtra("EXTERNALMENUCLS", PortsAutoSizeActivity::class.java.name))
            val runner = tv.top as RetroRunnerActivity
            focusFront(tv)
            // Activities already queued for a result are drained, so the next one seen is the menu
            // started by the press.
            while (shadowOf(runner).nextStartedActivityForResult != null) continue
            ws.press("BUTTON_B")
            // The key comes in through the server, outside the test thread, so the test sleeps and
            // idles the main looper until something is queued. peek leaves it there for the
            // assert.
            repeat(20) { if (shadowOf(runner).peekNextStartedActivityForResult() == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
            assertEquals(PortsAutoSizeActivity::class.java.name, shadowOf(runner).peekNextStartedActivityForResult()?.intent?.component?.className)
        }
    }

    @Test
    fun theGamepadServicePassesKeysToTheAppWhileInFrontElseToTheGameProcess() {
        // The service binds in-process, so asInterface returns the stub itself and each call runs
        // synchronously.
        val service = IRemoteGamepadService.Stub.asInterface(Robolectric.setupService(RemoteGameService::class.java).onBind(null))
        val appKeys = LinkedBlockingQueue<Int>()
        val gameKeys = LinkedBlockingQueue<Int>()
        fun client(keys: LinkedBlockingQueue<Int>) = object : IRemoteGamepadCallback.Stub() {
            override fun onReceived(action: Int, deviceId: Int, keyCode: Int) { keys.add(keyCode) }
            override fun onGenericMotionEvent(source: Int, x: Float, y: Float) { keys.add(-1) }
        }
        // The second argument picks the receiver: true registers the app's callback, false the
        // game's.
        service.registerCallback(client(appKeys), true)
        val game = client(gameKeys)
        service.registerCallback(game, false)

        service.sendKey(KeyEvent.ACTION_DOWN, -1, KeyEvent.KEYCODE_BUTTON_A)
        // While the app is in front, only its callback gets the key.
        assertEquals(listOf(KeyEvent.KEYCODE_BUTTON_A), appKeys.toList())
        assertTrue(gameKeys.isEmpty())
        // the app in the background: the game's process gets the keys
        service.setBroadcastProcess(false)
        service.sendKey(KeyEvent.ACTION_DOWN, -1, KeyEvent.KEYCODE_BUTTON_B)
        assertEquals(listOf(KeyEvent.KEYCODE_BUTTON_B), gameKeys.toList())
        // stick moves go to the game only
        service.dispatchGenericMotionEvent(0, 0.5f, 0.5f)
        // The motion adds its -1 marker to the game's queue only, so the game holds 2 entries and
        // the app still 1.
        assertEquals(1, appKeys.size)
        assertEquals(2, gameKeys.size)
        service.unregisterCallback(game)
        service.sendKey(KeyEvent.ACTION_DOWN, -1, KeyEvent.KEYCODE_BUTTON_X)
        // After unregistering, the game's callback gets no further key.
        assertEquals(2, gameKeys.size)
    }

    @Test
    fun thePortsScreenInGameShowsThePlayersAndOpensTheGamepadManager() {
        val tv = home().plugPad(11, "Pad one")
        open(tv, PortsAutoSizeActivity::class.java)
        val texts = tv.texts()
        assertTrue(texts.toString(), texts.contains("MaterialTextView #tv_gamepad_name: Pad one"))
        // Three unused player rows read "Not connected" beside the one pad.
        assertEquals(3, texts.count { it == "MaterialTextView #tv_gamepad_name: Not connected" })
        tv.plugPad(12, "Pad two")
        // The screen updates while open when another pad is plugged in.
        assertTrue(tv.texts().contains("MaterialTextView #tv_gamepad_name: Pad two"))

        view(tv, R.id.btn_gamepad_manage).performClick()
        tv.settle()
        assertTrue(tv.top is GamepadManagerActivity)
        tv.key("BACK")
        assertTrue(tv.top is PortsAutoSizeActivity)
        // Start leaves the ports screen for the home screen.
        view(tv, R.id.btn_start).performClick()
        tv.settle()
        assertTrue(tv.top is MainActivity)

        // the pad server stopped as the app's exit stops it, and its port held by another program: the screen says
        // the server failed; with the port free again, the next opening starts it
        VGamepadServer.state = 0
        VGamepadServer.bossGroup.shutdownGracefully(0, 0, TimeUnit.SECONDS).sync()
        VGamepadServer.workerGroup.shutdownGracefully(0, 0, TimeUnit.SECONDS).sync()
        // use keeps the port taken only while the screen opens, then closes it, so the next
        // opening can bind.
        ServerSocket(PhonePad.PORT).use { open(tv, PortsAutoSizeActivity::class.java) }
        assertTrue(tv.toasts().contains(app.getString(R.string.xj_virtual_gamepad_init_failed)))
        tv.key("BACK")
        open(tv, PortsAutoSizeActivity::class.java)
        // A ping answered over TCP shows the server is listening again.
        PhonePad.tcp().use { assertTrue(it.ping()!!.startsWith("{\"type\":\"pong\"")) }
    }
}

/** A phone's gamepad page as the TV's virtual pad server sees it: a raw TCP or a WebSocket (/ws) client on this machine. */
class PhonePad private constructor(
    private val socket: Socket?, private val webSocket: WebSocket?, private val replies: LinkedBlockingQueue<String>,
) : Closeable {

    /** One message, as the page sends it (a line over TCP, a text frame over WebSocket). */
    fun send(json: String) {
        // Over TCP each message is one newline-terminated line. Over WebSocket it is one text
        // frame.
        if (socket != null) socket.getOutputStream().apply { write((json + "\n").toByteArray()); flush() } else webSocket!!.send(json)
    }

    /** A button pressed and let go (a KeyEvent name without KEYCODE_). */
    fun press(key: String) {
        // An unknown name gives KEYCODE_UNKNOWN rather than an error.
        val code = KeyEvent.keyCodeFromString("KEYCODE_$key")
        // Action 0 then 1 match KeyEvent.ACTION_DOWN and ACTION_UP, so one call is a full press.
        send("{\"type\":\"key\",\"action\":0,\"code\":$code}")
        send("{\"type\":\"key\",\"action\":1,\"code\":$code}")
    }

    /** The heartbeat: the server's answer to a ping. */
    fun ping(): String? {
        send("{\"type\":\"ping\"}")
        // Takes the next queued reply of any kind, waiting up to five seconds, and returns null
        // when none arrives.
        return replies.poll(5, TimeUnit.SECONDS)
    }

    override fun close() {
        // Both calls are null-safe, so one close works for either kind; 1000 is the WebSocket
        // normal-closure code.
        socket?.close()
        webSocket?.close(1000, null)
        Thread.sleep(300)
    }

    companion object {
        /**
         * The port the virtual pad server listens on; a test also holds it with a ServerSocket so
         * the server cannot start.
         */
        const val PORT = 20241

        fun tcp(): PhonePad {
            // Connects at once and throws if nothing listens on the port.
            val socket = Socket("127.0.0.1", PORT)
            val replies = LinkedBlockingQueue<String>()
            // A daemon thread adds each received line to replies. runCatching ends it quietly when
            // the socket closes, and as a daemon it cannot keep the JVM running.
            Thread { runCatching { socket.getInputStream().bufferedReader().forEachLine { replies.add(it) } } }.apply { isDaemon = true }.start()
            return PhonePad(socket, null, replies)
        }

        fun ws(): PhonePad {
            val open = CountDownLatch(1)
            val replies = LinkedBlockingQueue<String>()
            val webSocket = OkHttpClient().newWebSocket(Request.Builder().url("ws://127.0.0.1:$PORT/ws").build(), object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) = open.countDown()
                override fun onMessage(webSocket: WebSocket, text: String) { replies.add(text) }
            })
            // Waits up to five seconds for the handshake, and check throws IllegalStateException
            // with this message if it never completes.
            check(open.await(5, TimeUnit.SECONDS)) { "no WebSocket on port $PORT" }
            return PhonePad(null, webSocket, replies)
        }
    }
}
