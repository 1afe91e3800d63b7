package com.zenverex.tv64

import com.blankj.utilcode.util.ThreadUtils
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.db.table.DlGame
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.hjq.permissions.XXPermissions
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.zenverex.libemucore.Paths
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** What every app test shares: the app's objects live as long as the run, so each test starts as a first start, signed out. */
abstract class AppTest {

    @Before
    fun firstStart() {
        MMKVUtils2.mmkv.clearAll()
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils.readPrivacy = false
        // the gamepad manager lives as long as the process too: no pads, none blacklisted
        JoyStickManager2.enabled = true
        JoyStickManager2.blacklist.clear()
        MMKVUtils2.gamepadBlacklist = emptyList()
        for (i in JoyStickManager2.joySticks.indices) JoyStickManager2.joySticks[i] = null
        XXPermissions.promptAnswer = true
        XXPermissions.forgetAnswers()
        // the storage root the app chose on the TV's shared storage (a test may pick a folder of its own)
        com.valranex.common.utils.SP2Utils.rootDir2 = TvDriver.storage.path
        TvDriver.storage.deleteRecursively()
        TvDriver.storage.mkdirs()
        // a test that ended the app shut ThreadUtils' pools down (a real exit ends the process): a new start gets new ones
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(ThreadUtils::class.java, "TYPE_PRIORITY_POOLS").clear()
    }

    /** The game started as the app starts a downloaded game (a click on it in My games), running in the core stand-in. */
    protected fun play(tv: TvDriver, game: DlGame): TvDriver {
        installCore("fceumm")
        ChannelUtils.channelApp.launchGame(game.gameId)
        repeat(40) { if (tv.top !is RetroRunnerActivity) tv.wait(500) }
        assertTrue(tv.texts().toString(), tv.top is RetroRunnerActivity)
        return tv
    }

    /** A core installed earlier (by a download before). */
    protected fun installCore(name: String) = File(Paths.getPathForCore("lib$name.so")).apply {
        parentFile!!.mkdirs()
        writeText("stand-in core $name")
    }

    /** The device's user signed in as [uid], as the app keeps a user after a sign-in. */
    protected fun signedIn(uid: String = "100001") {
        MMKVUtils2.userInfo = UserInfo(uid = uid, ticket = "ticket-$uid", username = "Tester")
    }

    /** Lets start-up run until the privacy notice shows (a loaded machine may take a while). */
    protected fun notice(tv: TvDriver): TvDriver {
        repeat(50) { if (tv.dialog !is PrivacyNoticeDialog) tv.wait(200) }
        return tv
    }

    /** Launches the app, agrees to the privacy notice and waits for the home screen. */
    protected fun home(tv: TvDriver = TvDriver()): TvDriver {
        notice(tv.launch()).key("DPAD_CENTER").wait(2000)
        repeat(20) { if (tv.top !is MainActivity) tv.wait(500) }
        assertTrue(tv.top is MainActivity)
        return tv
    }

    @After
    fun stopServer() {
        StandIns.stopServer()
        TvDriver.exitRequested = false
    }
}
