package com.zenverex.tv64

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.PathUtils2
import com.valranex.dralanix.GamepadSpriteActivity
import com.valranex.dralanix.StageSelectActivity
import com.valranex.dralanix.activities.ComboKeyActivity
import com.valranex.dralanix.activities.ComboSkillActivity
import com.valranex.dralanix.activities.GameMenuAutoSizeActivity
import com.valranex.dralanix.activities.KEY_INTENT_GAME
import com.valranex.dralanix.activities.SelectStageAutoSizeActivity
import com.valranex.dralanix.utils.CoreHelper
import com.zenverex.emulator64.activities.SelectStageActivity
import com.zenverex.emulator64.dialogs.LoginQrDialog
import com.zenverex.libemucore.KeySprite
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import java.io.File

/**
 * In-game combo skills (menu item 11), the combo key editor (the M1..M4 item) and the stage select (menu item 10),
 * with the core stand-in running a game of the catalogue (a long game id: short ids are local games without these items).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class ComboTest : AppTest() {

    /**
     * Shared by the ROM directory, the library row, the server request checks and every
     * CoreHelper.getKeySprite lookup.
     */
    private val gameId = "1005100"
    private val uid = "100001"

    /** Castle Brawl (an FC game of the stand-in's catalogue) downloaded: its ROM and its row in the library. */
    private fun downloadedGame(): DlGame {
        // mkdirs creates the fc/1005100 folder under the roms directory, so writeText has a parent
        // to write the ROM into.
        val dir = File(PathUtils2.getRomsDir(), "fc/$gameId").apply { mkdirs() }
        File(dir, "castle-brawl.nes").writeText("rom")
        val game = DlGame(filename = "castle-brawl.nes", saveDir = dir.path).apply {
            // The receiver label is needed because inside apply a bare gameId is the DlGame's own
            // property, and the row would then be assigned its own value instead of this test's
            // id.
            this.gameId = this@ComboTest.gameId; gameName = "Castle Brawl"; emuId = Emu.FC.id; emuCore = "fceumm"; emuShortName = "FC"
        }
        // runBlocking waits for the insert, so the row exists before play looks it up by id.
        runBlocking { instance.dlGameDao().insertGames(listOf(game)) }
        return game
    }

    /** The downloaded game started as the app starts it, running in the core stand-in. */
    private fun play(tv: TvDriver) = play(tv, instance.dlGameDao().getGameById(gameId)!!)

    /** MENU in the game, then the item at [index] of the menu's 4-column grid (11 stage select, 12 combo skill, 18 M1..M4, 20 exit). */
    private fun menuItem(tv: TvDriver, index: Int): TvDriver {
        tv.key("MENU")
        // The remote walks the grid from its first item. Index 18 is 18 / 4 = 4 DOWN presses and
        // then 18 % 4 = 2 RIGHT presses. Index 12 is 3 DOWN presses and no RIGHT.
        repeat(index / 4) { tv.key("DPAD_DOWN") }
        repeat(index % 4) { tv.key("DPAD_RIGHT") }
        return tv.key("DPAD_CENTER")
    }

    /** Leaves the game from the menu and starts it again: the core gets what is stored now. */
    private fun restart(tv: TvDriver): RetroRunnerActivity {
        // Item 20 closes the game, and the assert makes sure the core activity is gone before play
        // starts a new one, so tv.top afterwards is the new instance with a new intent.
        menuItem(tv, 20)
        assertTrue(tv.top !is RetroRunnerActivity)
        play(tv)
        return tv.top as RetroRunnerActivity
    }

    /**
     * Joins the text of every TextView under v, depth first and with spaces, so a whole row reads
     * as one string; a view that is neither kind gives an empty string.
     */
    private fun texts(v: View): String = if (v is TextView) v.text.toString()
        else if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) } else ""

    /**
     * The direct children of each RecyclerView under v count as rows; other ViewGroups are only
     * searched through, so text outside a RecyclerView is never a row.
     */
    private fun rows(v: View): List<View> = when (v) {
        is RecyclerView -> (0 until v.childCount).map { v.getChildAt(it) }
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The focus put on the list row (of the dialog on top, else the screen) showing [text], once it shows. */
    private fun focus(tv: TvDriver, text: String): TvDriver {
        // Tries up to 20 times with 250 ms between tries, about five seconds, for lists that fill
        // after a server reply. While a dialog shows, its window is searched instead of the
        // activity's.
        repeat(20) {
            val root = (tv.dialog?.window ?: tv.top!!.window).decorView
            // Only rows that are shown count. An exact trimmed match wins over a substring, so
            // "M2" picks the M2 row even when another row such as "M2 - Combo key" also contains
            // it.
            val shown = rows(root).filter { it.isShown }
            (shown.firstOrNull { texts(it).trim() == text } ?: shown.firstOrNull { texts(it).contains(text) })
                ?.let { assertTrue(it.requestFocus()); return tv.settle() }
            tv.wait(250)
        }
        // The failure message carries the screen's texts, showing which rows were there.
        throw AssertionError("no row $text in ${tv.texts()}")
    }

    /**
     * Focuses the row, then presses CENTER on it as the remote would.
     */
    private fun pick(tv: TvDriver, text: String) = focus(tv, text).key("DPAD_CENTER")

    private fun coreSays(tv: TvDriver, text: String) =
        assertTrue(tv.texts().toString(), tv.top is RetroRunnerActivity && tv.texts().any { it.contains(text) })

    /**
     * The macros in the core's start intent, keyed by macroId. A missing extra gives an empty map,
     * and when ids repeat only the last one is kept.
     */
    private fun sprites(core: RetroRunnerActivity) =
        core.intent.getParcelableArrayListExtra<KeySprite>("KEYSPRITES").orEmpty().associateBy { it.macroId }

    @Test
    fun aComboSkillOfTheServerIsStoredInM1AndPassedToTheCoreAtTheNextStart() {
        val server = StandIns.startServer()
        downloadedGame()
        val tv = play(home())
        // Item 12 opens the combo skill list, and settle lets it load before its texts are read.
        menuItem(tv, 12).settle()
        assertTrue(tv.top is ComboSkillActivity)
        // Both roles and the first role's three skills must show; each dump text ends with ": "
        // and the view's text.
        assertTrue(tv.texts().toString(), listOf("Knight", "Mage", "Whirl Slash", "Shield Rush", "Sky Strike").all { t -> tv.texts().any { it.endsWith(": $t") } })
        // the second role's skills
        pick(tv, "Mage").wait(500)
        assertTrue(tv.texts().any { it.endsWith(": Fire Ball") } && tv.texts().none { it.endsWith(": Whirl Slash") })
        assertTrue(server.posts.any { it.second["action"] == "gamekeyslist" && it.second["roleid"] == "mage" && it.second["gameid"] == gameId })
        pick(tv, "Knight").wait(500)
        pick(tv, "Whirl Slash").show("slots")
        // Picking a skill asks the server for that skill's key info before the slot list shows.
        assertTrue(server.posts.any { it.second["action"] == "gamekeyinfo" && it.second["keyid"] == "k1" })
        pick(tv, "M1").show("stored")
        assertTrue(tv.texts().any { it.contains("#tv_key: M1") })
        // A slot filled from a server skill is stored with src 1, while the combo key built by
        // hand in the next test is stored with 0.
        assertEquals(1, CoreHelper.getKeySprite(gameId, "M1")!!.src)
        tv.key("BACK")
        assertTrue(tv.top is RetroRunnerActivity)

        val core = restart(tv)
        // M1 reaches the core as macro 313, and M2 as 314 in the next test.
        val macro = sprites(core)[313]!!
        // The skill's three key codes, 20, 22 and 96, arrive in order, and the core name from the
        // library row, fceumm, travels with them.
        assertEquals(listOf(20L, 22L, 96L), macro.keys.map { it.keyCode })
        assertEquals("fceumm", macro.core)
        coreSays(tv, "Macro 313: 20 22 96")
    }

    @Test
    fun aComboKeyIsBuiltInM2WithKeysTogetherAndPassedToTheCoreAtTheNextStart() {
        StandIns.startServer()
        downloadedGame()
        val tv = play(home())
        // Item 18 is the M1..M4 slot list.
        menuItem(tv, 18).show("slots")
        pick(tv, "M2")
        assertTrue(tv.top is ComboKeyActivity)
        // DOWN, RIGHT, then + : A and B together
        pick(tv, "↓"); pick(tv, "→")
        // The + key is taken as the last child of the rv_keyboard grid, not found by its text.
        val plus = (tv.top!!.findViewById<RecyclerView>(R.id.rv_keyboard))!!.let { it.getChildAt(it.childCount - 1) }
        // + opens a dialog where the keys of one step are chosen, and its OK adds them to the
        // macro.
        assertTrue(plus.requestFocus()); tv.key("DPAD_CENTER").show("together")
        pick(tv, "A"); pick(tv, "B")
        tv.dialog!!.findViewById<View>(R.id.btn_ok)!!.requestFocus(); tv.key("DPAD_CENTER").show("built")
        // The built macro's row ends with "A B", the two keys of the group.
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("A B") })
        tv.key("BACK")
        assertTrue(tv.top is RetroRunnerActivity)
        assertEquals(0, CoreHelper.getKeySprite(gameId, "M2")!!.src)

        val core = restart(tv)
        // The two keys pressed together become one entry made by KeySprite.combineKeys, so the
        // macro has three steps, not four.
        assertEquals(listOf(20L, 22L, KeySprite.combineKeys(96, 97)), sprites(core)[314]!!.keys.map { it.keyCode })
        coreSays(tv, "Macro 314: 20 22 96+97")
        // the slot list names it
        menuItem(tv, 18)
        // After the restart, the slot list labels M2 with its kind.
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("M2 - Combo key") })
    }

    /** A signed-in VIP user: the stand-in's own control (what a payment does), read by the app at its start. */
    private fun vip(server: standin.CatalogueServer) {
        signedIn(uid)
        server.accounts.control("login", uid)
        server.accounts.control("vip", uid)
    }

    @Test
    fun aStageIsDownloadedAfterConfirmationAndHandedToTheCore() {
        val server = StandIns.startServer()
        vip(server)
        downloadedGame()
        val tv = play(home())
        // The app has read the VIP flag by the time the game runs.
        assertTrue(ChannelUtils.channelUser.isVip())
        // Item 11 opens the stage list, which is fetched with the game id and the core name.
        menuItem(tv, 11).settle()
        assertTrue(tv.top is SelectStageActivity)
        assertTrue(tv.texts().toString(), listOf("Stage 1: Gate", "Stage 2: Courtyard", "Stage 3: Tower", "Stage 4: Throne room").all { t -> tv.texts().any { it.endsWith(t) } })
        assertTrue(server.posts.any { it.second["action"] == "gamestagelist" && it.second["gameid"] == gameId && it.second["emu_core"] == "fceumm" })
        // Picking a stage only asks for confirmation; no stage file is asked for until OK.
        pick(tv, "Stage 2: Courtyard").show("confirm")
        assertNotNull(tv.dialog)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Load this stage?") })
        assertTrue(server.posts.none { it.second["action"] == "gamestagefile" })
        tv.dialog!!.findViewById<View>(R.id.btn_ok)!!.requestFocus(); tv.key("DPAD_CENTER")
        // Polls up to 20 times 500 ms while the stage downloads and the core is not yet back on
        // top.
        repeat(20) { if (tv.top !is RetroRunnerActivity) tv.wait(500) }
        assertTrue(server.posts.any { it.second["action"] == "gamestagefile" && it.second["stageid"] == "2" })
        val file = File(PathUtils2.getBaseDir(), "stage2.state")
        assertEquals("state\nstage=2\n", file.readText())
        coreSays(tv, "Stage loaded: ${file.absolutePath}")
        // The core activity keeps the file's absolute path as stageFile.
        assertEquals(file.absolutePath, (tv.top as RetroRunnerActivity).stageFile)
    }

    @Test
    fun theStageSelectAsksForVipAndASignedOutUserToSignInBeforeAnyStage() {
        val server = StandIns.startServer()
        downloadedGame()
        val tv = play(home())
        menuItem(tv, 11).settle()
        // the device's user, not VIP: the VIP prompt, no confirmation, no stage file asked for
        pick(tv, "Stage 3: Tower").show("vip")
        // The default user is not VIP, so a VIP prompt shows instead of the confirmation.
        assertTrue(tv.texts().toString(), tv.dialog != null && tv.texts().any { it.contains("VIP game") } && tv.texts().none { it.contains("Load this stage?") })
        tv.dialog!!.findViewById<View>(R.id.btn_cancel)!!.performClick()
        tv.settle()
        // signed out: the sign-in QR
        MMKVUtils2.userInfo = UserInfo()
        pick(tv, "Stage 3: Tower").show("sign in")
        // Signed out, the sign-in QR dialog shows instead of the VIP prompt, and the stage list
        // stays on top.
        assertTrue(tv.dialog.toString(), tv.dialog is LoginQrDialog)
        assertTrue(server.posts.none { it.second["action"] == "gamestagefile" })
        assertTrue(tv.top is SelectStageActivity)
    }

    @Test
    fun aComboSkillSlotIsNotEditedButDeletedAfterConfirmation() {
        StandIns.startServer()
        downloadedGame()
        val tv = play(home())
        menuItem(tv, 12).settle()
        // Fills M3 from a server skill before the delete flow is checked.
        pick(tv, "Shield Rush"); pick(tv, "M3")
        tv.key("BACK")
        assertNotNull(CoreHelper.getKeySprite(gameId, "M3"))
        menuItem(tv, 18)
        // A skill slot opens a delete confirmation, not the combo key editor.
        pick(tv, "M3 - Combo skill").show("delete?")
        assertTrue(tv.top !is ComboKeyActivity)
        // cancel keeps it
        tv.dialog!!.findViewById<View>(R.id.btn_cancel)?.let { it.requestFocus(); tv.key("DPAD_CENTER") } ?: tv.key("BACK")
        assertNotNull(CoreHelper.getKeySprite(gameId, "M3"))
        // the menu stays: back to the game, then again
        assertTrue(tv.top is GameMenuAutoSizeActivity)
        tv.key("BACK")
        menuItem(tv, 18)
        pick(tv, "M3 - Combo skill")
        // OK removes the slot from storage at once.
        tv.dialog!!.findViewById<View>(R.id.btn_ok)!!.requestFocus(); tv.key("DPAD_CENTER")
        assertNull(CoreHelper.getKeySprite(gameId, "M3"))
        tv.key("BACK")
        // With the only slot gone, the restarted core gets no macros.
        assertTrue(sprites(restart(tv)).isEmpty())
    }

    @Test
    fun anEmptyComboKeyIsNotSavedAndAKeyIsRemovedFromTheMacro() {
        StandIns.startServer()
        downloadedGame()
        val tv = play(home())
        // Opening M4 and leaving with no key must store nothing.
        menuItem(tv, 18); pick(tv, "M4")
        tv.key("BACK")
        assertNull(CoreHelper.getKeySprite(gameId, "M4"))
        menuItem(tv, 18); pick(tv, "M4")
        // ↑ then B. The first key's remove mark then drops ↑, so BACK stores only B's code, 97, in
        // the original keys.
        pick(tv, "↑"); pick(tv, "B")
        // the first key's remove mark
        tv.top!!.findViewById<RecyclerView>(R.id.rv_input)!!.getChildAt(0).findViewById<View>(R.id.tv_removed)!!.performClick()
        tv.settle().key("BACK")
        assertEquals(listOf(97L), CoreHelper.getKeySprite(gameId, "M4")!!.original.keys.map { it.keyCode })
    }

    @Test
    fun theOlderStageSelectListsTheStagesAndReturnsTheDownloadedFile() {
        val server = StandIns.startServer()
        val game = downloadedGame()
        val tv = home()
        // Starts the activity directly with the game row as a Serializable extra under
        // KEY_INTENT_GAME, not from the game menu.
        tv.launch(Intent(RuntimeEnvironment.getApplication(), SelectStageAutoSizeActivity::class.java).putExtra(KEY_INTENT_GAME, game as java.io.Serializable))
        val stages = tv.top as SelectStageAutoSizeActivity
        tv.settle().show("older stage select")
        pick(tv, "Stage 4: Throne room")
        // Waits up to 10 seconds for the stage download and for the activity to finish with its
        // result.
        repeat(20) { if (!stages.isFinishing) tv.wait(500) }
        assertTrue(server.posts.any { it.second["action"] == "gamestagefile" && it.second["stageid"] == "4" })
        val result = shadowOf(stages).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(stages).resultCode)
        // The result carries command 19 and the file path. The file is saved under stageDirPath,
        // not under the base directory the newer stage select uses.
        assertEquals(19, result.getIntExtra("cmd", 0))
        val file = File(result.getStringExtra("file")!!)
        assertEquals(File(PathUtils2.stageDirPath(), "stage4.state").absolutePath, file.absolutePath)
        assertEquals("state\nstage=4\n", file.readText())
    }

    /** An activity started for a result, its button [index] clicked: the result it returns. */
    private fun result(type: Class<out Activity>, index: Int): Intent? {
        // setup takes the activity to resumed, so its views exist and can be clicked.
        val controller = Robolectric.buildActivity(type).setup()
        // The buttons are the children of the layout's root view, so index is a child position.
        val root = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        root.getChildAt(index).performClick()
        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        return shadowOf(controller.get()).resultIntent
    }

    @Test
    fun theCoreTestScreensReturnAStageAndTwoMacros() {
        // getActivityInfo throws when the activity is not declared in the manifest, and that fails
        // the test.
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.getActivityInfo(
            android.content.ComponentName(RuntimeEnvironment.getApplication(), StageSelectActivity::class.java), 0))
        // The stage screen's first button returns stage 2 under the text command STAGE_SELECT.
        val stage = result(StageSelectActivity::class.java, 0)!!
        assertEquals("STAGE_SELECT", stage.getStringExtra("cmd"))
        assertEquals(2, stage.getIntExtra("stage", 0))
        // The gamepad screen's first button returns integer command 20 with two macros, and its
        // second button returns the text command FAST_CAST.
        val macros = result(GamepadSpriteActivity::class.java, 0)!!
        assertEquals(20, macros.getIntExtra("cmd", 0))
        assertEquals(313, macros.getParcelableExtra<KeySprite>("macro1")!!.macroId)
        assertEquals(listOf(KeySprite.combineKeys(96, 97)), macros.getParcelableExtra<KeySprite>("macro2")!!.keys.map { it.keyCode })
        assertEquals("FAST_CAST", result(GamepadSpriteActivity::class.java, 1)!!.getStringExtra("cmd"))
    }
}
