package com.zenverex.tv64

import android.content.Intent
import android.net.Uri
import com.valranex.common.utils.MMKVUtils2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see the README): runs the app from its launcher under Robolectric, as a TV does.
 *   -Dstart.steps=DPAD_RIGHT,DPAD_CENTER,text:mario,BACK   remote keys (KeyEvent names without KEYCODE_), typed text, wait:ms
 *     standin:login|vip|exchange  the stand-in's control for this device's user
 *     plug:11, unplug:11          plug a test gamepad with device id 11 (ids from 4) in or out
 *     pad11:BUTTON_A[:hold]       a key from that gamepad (held: pressed without letting go)
 *     tcp:DPAD_RIGHT, ws:MENU     a key from a phone pad on the virtual pad server (port 20241), over raw TCP or WebSocket
 *     mount:DIR, unmount:DIR      plug a USB drive (the folder DIR stands in for it) in or out
 *     link:URI                    open a link, as another app or the system does (e.g. link:xjtv64://vendor.example/start?game_id=1005)
 *     open:CLASS?name=value       open a screen by an explicit intent (an activity; a fragment is hosted in TestActivity)
 *     lan:10.0.0.7+192.168.1.20   the TV's LAN addresses, as the screens opened from then on read them (the import screen's URL)
 *   -Dstart.server=off                                      don't start the catalogue-server stand-in
 *   -Dstart.png=DIR                                         where the screenshots go (default target/start)
 * Prints each screen's visible texts after the start and after each step, and saves a PNG of each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class Start {

    @Test
    fun start() {
        val server = if (System.getProperty("start.server") == "off") null.also { StandIns.stopServer() } else StandIns.startServer()
        val tv = TvDriver(File(System.getProperty("start.png", "target/start")))
        com.valranex.common.utils.SP2Utils.rootDir2 = TvDriver.storage.path
        val phones = HashMap<String, PhonePad>()
        try {
            tv.launch().show("start")
            for (step in System.getProperty("start.steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
                val pad = Regex("pad(\\d+):(\\w+)(:hold)?").matchEntire(step)
                when {
                    step.startsWith("text:") -> tv.type(step.removePrefix("text:"))
                    step.startsWith("wait:") -> tv.wait(step.removePrefix("wait:").toLong())
                    step.startsWith("standin:") -> server?.accounts?.control(step.removePrefix("standin:"), MMKVUtils2.userInfo.uid.orEmpty())
                    step.startsWith("lan:") -> tv.beforeCreate = { LanImportTest.lan(it, step.removePrefix("lan:").split('+')) }
                    step.startsWith("plug:") -> tv.plugPad(step.removePrefix("plug:").toInt())
                    step.startsWith("unplug:") -> tv.unplugPad(step.removePrefix("unplug:").toInt())
                    step.startsWith("link:") -> Intent(Intent.ACTION_VIEW, Uri.parse(step.removePrefix("link:"))).let { link ->
                        val app = RuntimeEnvironment.getApplication()
                        tv.launch(link.setClassName(app, app.packageManager.queryIntentActivities(link, 0).first().activityInfo.name))
                    }
                    step.startsWith("open:") -> tv.openScreen(step.removePrefix("open:"))
                    step.startsWith("mount:") -> tv.mount(File(step.removePrefix("mount:")))
                    step.startsWith("unmount:") -> tv.unmount(File(step.removePrefix("unmount:")))
                    pad != null -> tv.key(pad.groupValues[2], pad.groupValues[1].toInt(), pad.groupValues[3].isNotEmpty())
                    step.startsWith("tcp:") || step.startsWith("ws:") -> {
                        val kind = step.substringBefore(':')
                        // the window in front has the input focus, as on a TV (keys that come in through a window need it)
                        tv.controllers.lastOrNull()?.windowFocusChanged(true)
                        phones.getOrPut(kind) { if (kind == "tcp") PhonePad.tcp() else PhonePad.ws() }.press(step.substringAfter(':'))
                        tv.settle()
                    }
                    else -> tv.key(step)
                }
                tv.show(step)
            }
        } finally {
            phones.values.forEach { it.close() }
            StandIns.stopServer()
        }
    }
}
