/*
 * Starts downloaded games in RetroRunnerActivity in three ways:
 * ChannelUtils.channelApp.launchGame, the deep link handled by SchemeActivity, and
 * StartGameActivity. Each test then checks the launch intent's extras and the texts the runner
 * shows. putGame writes a ROM file into the directory Game2Utils makes and inserts its DlGame row,
 * and installCore is called when a test needs the core present beforehand. The tests cover the VIP
 * gate through the server's account controls, a core fetched when absent or reported when the
 * server lacks it, the core chooser and resetCore, and the play-time update and broadcast when a
 * game ends. Library rows persist across tests, so the @Before deletes every id used here.
 */
package com.zenverex.tv64

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.SchemeActivity
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.libemucore.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Starting a downloaded game in the emulator core (its stand-in, stubs/com/lorlaro/retrorunner): the start path with its
 * VIP gate, the core choice, a missing core downloaded from the stand-in (stubs/standin/data/files/emulatorfile), the deep
 * link, and the end of a game.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class GameStartTest : AppTest() {

    /**
     * Every game id that any test here inserts. noGames deletes each one so a row left by an
     * earlier test cannot change the launch path.
     */
    private val ids = listOf("1002", "1004", "1005", "1008", "1019")

    /** The library keeps its rows for the whole run: each test starts with none of its games. */
    @Before
    fun noGames() {
        ids.forEach { instance.dlGameDao().delete(it) }
        // The static XJUtils.list is reset alongside the rows, so it does not carry over between
        // tests.
        XJUtils.list = null
    }

    /** From the launcher to the home screen: the privacy notice agreed to. */
    /** A downloaded game: its file where the app keeps downloaded games and its row in the library. */
    private fun putGame(id: String, name: String, emu: Emu, file: String, core: String? = null): DlGame {
        // The game's identity and emulator fields are set in apply before makeGameDirForGame is
        // called, so that call receives a game with its id, name and emulator set.
        val game = DlGame(0, file, "", System.currentTimeMillis(), file).apply {
            gameId = id; gameName = name; emuId = emu.id; emuShortName = emu.shortName; emuCore = core
        }
        game.saveDir = Game2Utils.makeGameDirForGame(game)
        // A small text file is enough, because the asserts check only the path and the file name
        // the runner shows.
        File(game.saveDir, file).writeText("rom of $name")
        // insertGames is called inside runBlocking, so the row exists before the test launches
        // anything.
        runBlocking { instance.dlGameDao().insertGames(listOf(game)) }
        return game
    }

    /**
     * Polls up to 40 times, waiting half a second only while the condition is false, then asserts.
     * A failure message carries the visible texts and toasts. Returns the driver so key presses
     * can chain.
     */
    private fun TvDriver.until(what: () -> Boolean): TvDriver {
        repeat(40) { if (!what()) wait(500) }
        assertTrue("${texts()} ${toasts()}", what())
        return this
    }

    /**
     * Depth-first: returns this view if it matches, otherwise the first match found among the
     * children in order, or null.
     */
    private fun View.find(what: (View) -> Boolean): View? =
        if (what(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(what) } }

    /**
     * True only when a single text line holds every part, so the parts must appear in the same
     * view.
     */
    private fun TvDriver.runnerShows(vararg parts: String) =
        texts().any { t -> parts.all { t.contains(it) } }

    @Test
    fun aDownloadedGameStartsInTheCore() {
        val server = StandIns.startServer()
        val tv = home()
        putGame("1002", "Pixel Kart 2", Emu.PS, "pixel-kart-2.cue")
        // With the core already present, the launch goes straight to the runner, with no download
        // and no chooser.
        installCore("pcsxrearmed")

        // what a click on the game in My games does (GameDownloadClick)
        ChannelUtils.channelApp.launchGame("1002")
        tv.until { tv.top is RetroRunnerActivity }

        assertTrue(tv.texts().toString(), tv.runnerShows("Game: pixel-kart-2.cue", "Core: pcsxrearmed", "Platform: ps"))
        val launch = tv.top!!.intent
        assertEquals(Paths.getPathForCore("libpcsxrearmed.so"), launch.getStringExtra("LIBRETRO"))
        assertTrue(launch.getStringExtra("ROM")!!.endsWith("/roms/ps/1002/pixel-kart-2.cue"))
        assertEquals(launch.getStringExtra("ROM") + ".retro.cfg", launch.getStringExtra("CONFIGFILE"))
        assertEquals("com.valranex.dralanix.activities.GameMenuAutoSizeActivity", launch.getStringExtra("EXTERNALMENUCLS"))
        // the only core of the platform is kept for the game; the server was asked whether the game needs VIP
        assertEquals("pcsxrearmed", instance.dlGameDao().getGameById("1002")!!.emuCore)
        // The started game is also recorded as the running game.
        assertEquals("1002", XJUtils2.getRunningGame()!!.gameId)
        // The VIP question is a post whose path starts with index/index/user and whose app_id is
        // the game id.
        assertTrue(server.posts.any { it.first.startsWith("index/index/user") && it.second["app_id"] == "1002" })
    }

    @Test
    fun aMissingCoreIsDownloadedInstalledAndTheGameStarts() {
        StandIns.startServer()
        val tv = home()
        putGame("1008", "River Legend 8", Emu.GBA, "river-legend-8.gba", core = "mgba")
        val core = File(Paths.getPathForCore("libmgba.so"))
        // The core file must be absent before the launch, so the content check below proves it was
        // downloaded.
        assertFalse(core.exists())

        ChannelUtils.channelApp.launchGame("1008")
        tv.until { tv.top is RetroRunnerActivity }

        // The downloaded file's text names mgba, and the runner shows that same path as its core.
        assertTrue(core.isFile && core.readText().contains("stand-in emulator core mgba"))
        assertTrue(tv.texts().toString(), tv.runnerShows("Game: river-legend-8.gba", "Core: mgba", core.path))
    }

    @Test
    fun aCoreThatTheServerDoesNotHaveIsReportedAndNothingStarts() {
        StandIns.startServer()
        val tv = home()
        putGame("1004", "Iron Fist 4", Emu.SFC, "iron-fist-4.sfc", core = "snes9x2010")

        ChannelUtils.channelApp.launchGame("1004")
        // The toast is compared to the string resource, so the test follows the app's locale.
        // Waiting for it also lets any start attempt finish before the two checks below.
        tv.until { tv.toasts().any { it == tv.top!!.getString(R.string.xj_failed_to_fetch_core_url) } }
        assertFalse(tv.top is RetroRunnerActivity)
        // Nothing is written to the core path when the server has no file for that core.
        assertFalse(File(Paths.getPathForCore("libsnes9x2010.so")).exists())
    }

    @Test
    fun aPlatformWithSeveralCoresAsksForOneKeepsItAndResetCoreClearsIt() {
        StandIns.startServer()
        val tv = home()
        val game = putGame("1005", "Neon Rally 5", Emu.FC, "neon-rally-5.nes")
        installCore("nestopia")

        ChannelUtils.channelApp.launchGame("1005")
        // FC has two cores, so a game with no saved core gets a chooser listing both, and the
        // installed one is marked "Installed".
        tv.until { tv.texts().any { it.contains("Choose a core") } }
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("FCEUmm") } && tv.texts().any { it.contains("Nestopia UE") })
        assertTrue(tv.texts().any { it.contains("NESTOPIA - 1.52 - Installed") })

        // One step down selects the second row, which the runner and the saved row below show to
        // be nestopia.
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        // a tip about the chosen core, then the game starts with it
        tv.until { tv.texts().contains("MaterialTextView #tv_content: " + tv.top!!.getString(R.string.xj_core_abnormal_tip)) }
        tv.key("DPAD_CENTER")
        tv.until { tv.top is RetroRunnerActivity }
        assertTrue(tv.texts().toString(), tv.runnerShows("Game: neon-rally-5.nes", "Core: nestopia"))
        // The choice is saved on the game's row, so later launches skip the chooser.
        assertEquals("nestopia", instance.dlGameDao().getGameById("1005")!!.emuCore)

        XJUtils.resetCore(game)
        // resetCore clears the saved core to null. A second call finds none and only shows a toast
        // ending "has no chosen core to reset".
        assertNull(instance.dlGameDao().getGameById("1005")!!.emuCore)
        XJUtils.resetCore(game)
        assertTrue(tv.toasts().toString(), tv.toasts().any { it.endsWith("has no chosen core to reset") })
    }

    @Test
    fun aVipOnlyGameShowsTheVipDialogAndStartsOnlyForAVipMember() {
        val server = StandIns.startServer()
        val tv = home()
        putGame("1019", "Moon Drop 19", Emu.SFC, "moon-drop-19.sfc", core = "snes9x")
        installCore("snes9x")

        ChannelUtils.channelApp.launchGame("1019")
        tv.until { tv.texts().any { it.contains("This game is for VIP members") } }
        // Confirming the VIP dialog without membership leaves the user on the home screen rather
        // than in the game.
        tv.key("DPAD_CENTER").wait(1000)
        assertTrue(tv.top is MainActivity)

        // the user signs in and pays on the phone (the stand-in's control); the app's VIP check reads it
        val uid = MMKVUtils2.userInfo.uid!!
        server.accounts.control("login", uid)
        server.accounts.control("vip", uid)
        // getVipInfo is awaited so the app's VIP state reflects the server's before the second
        // launch.
        runBlocking { XJUtils2.getVipInfo() }
        assertTrue(ChannelUtils.channelUser.isVip())
        ChannelUtils.channelApp.launchGame("1019")
        tv.until { tv.top is RetroRunnerActivity }
        assertTrue(tv.runnerShows("Game: moon-drop-19.sfc", "Core: snes9x"))
    }

    @Test
    fun theDeepLinkStartsALocalGameAndAMissingIdIsReported() {
        StandIns.startServer()
        val tv = home()
        putGame("1005", "Neon Rally 5", Emu.FC, "neon-rally-5.nes", core = "fceumm")
        installCore("fceumm")
        val app = RuntimeEnvironment.getApplication()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("xjtv64://vendor.example/start?game_id=1005&finishToMain=1"))
        // Exactly one activity resolves the link (single throws otherwise), and it must be
        // SchemeActivity.
        val handler = app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name
        assertEquals(SchemeActivity::class.java.name, handler)
        tv.launch(link.setClassName(app, handler))
        tv.until { tv.top is RetroRunnerActivity }
        assertTrue(tv.runnerShows("Game: neon-rally-5.nes", "Core: fceumm"))
        // finishToMain=1 sets the static BaseActivity.returnToMain.
        assertTrue(BaseActivity.returnToMain)

        // The same link without game_id is refused with a toast that names the parameter.
        tv.launch(Intent(Intent.ACTION_VIEW, Uri.parse("xjtv64://vendor.example/start")).setClassName(app, handler))
        tv.until { tv.toasts().any { it.contains("game_id") } }
        // returnToMain is static, so it is cleared here to keep later tests from starting with it
        // set.
        BaseActivity.returnToMain = false
    }

    @Test
    fun theDeepLinkOfAGameNotDownloadedDownloadsItOnceThenStartsIt() {
        val server = StandIns.startServer()
        val tv = home()
        installCore("fceumm")
        val app = RuntimeEnvironment.getApplication()
        tv.launch(Intent(Intent.ACTION_VIEW, Uri.parse("xjtv64://vendor.example/start?game_id=1005")).setClassName(app, SchemeActivity::class.java.name))
        // downloaded, then FC's two cores are offered
        tv.until { instance.dlGameDao().getGameById("1005") != null && tv.texts().any { it.endsWith("FCEUmm") } }
        // the core's tip, then the game starts
        tv.key("DPAD_CENTER").until { tv.texts().any { it.endsWith(app.getString(R.string.xj_core_abnormal_tip)) } }
        tv.key("DPAD_CENTER").until { tv.top is RetroRunnerActivity }
        assertTrue(tv.runnerShows("Game: neon-rally-5.nes", "Core: fceumm"))
        // Exactly one downfile post and one success toast show that the link downloads the game
        // only once.
        assertEquals(1, server.posts.count { it.second["action"] == "downfile" && it.second["gameid"] == "1005" })
        assertEquals(1, tv.toasts().count { it == app.getString(R.string.xj_download_success_param, "Neon Rally 5") })
    }

    /** StartGameActivity, which nothing in the app opens (an explicit intent does): the players' order, then the start. */
    @Test
    fun theStartScreenSwapsThePlayersAndStartsTheGameWithThem() {
        StandIns.startServer()
        val tv = home()
        tv.openScreen("com.zenverex.emulator64.activities.StartGameActivity?gameId=1005")
        // Before its row exists, the start screen refuses the id with a toast.
        assertTrue(tv.toasts().toString(), tv.toasts().contains("No game with id 1005"))
        putGame("1005", "Neon Rally 5", Emu.FC, "neon-rally-5.nes", core = "fceumm")
        installCore("fceumm")
        // Two pads are plugged in, 11 first and 12 second, so they hold the first two player
        // slots.
        tv.plugPad(11).plugPad(12)
        tv.openScreen("com.zenverex.emulator64.activities.StartGameActivity?gameId=1005&emuCore=fceumm")

        // the first player's list, right of Help: the second pad becomes the first player, the first the second
        tv.key("DPAD_RIGHT").key("DPAD_CENTER").key("DPAD_DOWN").key("DPAD_CENTER").wait(500)
        // After the swap, the joystick list holds pad 12 first and pad 11 second.
        assertEquals(listOf(12, 11), JoyStickManager2.joySticks.take(2).map { it?.id })
        // back left to Help, down past the four key mapping buttons to Start
        tv.key("DPAD_LEFT")
        repeat(5) { tv.key("DPAD_DOWN") }
        tv.key("DPAD_CENTER")
        tv.until { tv.top is RetroRunnerActivity }
        // The runner shows the ports in their new order; only the prefix is checked, because later
        // entries are not fixed here.
        assertTrue(tv.texts().toString(), tv.runnerShows("Game: neon-rally-5.nes", "Ports: [12, 11, "))
    }

    @Test
    fun theGameEndRecordsThePlayTimeAndTellsTheMainProcess() {
        StandIns.startServer()
        val tv = home()
        putGame("1005", "Neon Rally 5", Emu.FC, "neon-rally-5.nes", core = "fceumm")
        installCore("fceumm")
        ChannelUtils.channelApp.launchGame("1005")
        tv.until { tv.top is RetroRunnerActivity }
        // lastTime is read after the start, so the value set when the game ends must exceed it.
        val before = instance.dlGameDao().getGameById("1005")!!.lastTime!!

        // Real time passes, so the time recorded at the end can be strictly greater than the
        // earlier value.
        Thread.sleep(1100)
        // the in-game menu's last item ends the game: the core reports it (EmuEvents)
        tv.key("MENU")
        // The "Exit" label is found by its text, then the search climbs to the nearest focusable
        // ancestor, because the label itself may not take focus.
        var exit = tv.top!!.window.decorView.find { it is TextView && it.text.startsWith("Exit") }!!
        while (!exit.isFocusable) exit = exit.parent as View
        exit.requestFocus()
        tv.settle().key("DPAD_CENTER")
        // The runner must be gone right after the press; the broadcast and the row update can
        // follow later.
        assertFalse(tv.texts().toString(), tv.top is RetroRunnerActivity)
        val app = RuntimeEnvironment.getApplication()
        // The main process is told through a broadcast with this action, which Robolectric keeps
        // in the application's shadow.
        tv.until { shadowOf(app).broadcastIntents.any { it.action == "com.zenverex.emulator64.action.ACTION_MAIN_PROCESS" } }
        assertTrue(instance.dlGameDao().getGameById("1005")!!.lastTime!! > before)
    }
}
