/*
 * Runs a downloaded game in RetroRunnerActivity, opens the in-game cheat screen from the game
 * menu, and checks that actions there reach both the core, through RetroRunnerInterOp, and a local
 * CatalogueServer. Each test builds its game with downloadedGame, which writes the ROM files and a
 * database row. cheatScreen then caches the game, launches the runner with the extras it reads,
 * seeds the core's cheats and presses through the menu. Sign-in and VIP are granted through
 * server.accounts.control for the guest uid the app registers at start-up, so home() waits for
 * that registration first. The focus helpers find views directly instead of using long key
 * sequences, and they settle the driver after each move.
 */
package com.zenverex.tv64

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.activities.CheatsInGameActivity
import com.zenverex.emulator64.activities.CheatsOpActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.io.Serializable

/** The in-game cheat screen (My cheats, Shared cheats, add/edit), with the core stand-in running a game and the stand-in's shared cheats (stubs/standin/data/clientapi/cheatlist.json). */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class CheatsTest : AppTest() {

    /**
     * This is a getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The guest uid the server registers at start-up. signIn and the post checks compare against
     * it.
     */
    private val GUEST = "100001"
    /**
     * Formats an app string with its arguments, so an assertion reads the same text the screen
     * shows.
     */
    private fun str(id: Int, vararg args: Any) = app.getString(id, *args)

    /** From the launcher to the home screen: the privacy notice agreed to. */
    private fun home(): TvDriver {
        // The driver keeps this class's storage under target/cheats.
        val tv = home(TvDriver(File("target/cheats")))
        // start-up registers the device as a guest user
        repeat(20) { if (MMKVUtils2.userInfo.uid.isNullOrEmpty()) tv.wait(300) }
        return tv
    }

    /** The stand-in's control (what a phone does) for the guest the device registers at start-up: signed in, a VIP when [vip]. */
    private fun signIn(server: standin.CatalogueServer, vip: Boolean) {
        server.accounts.control("login", GUEST)
        // VIP is granted after the login, for the same uid.
        if (vip) server.accounts.control("vip", GUEST)
    }

    /** A downloaded game in the database, with its ROM file (and, for an arcade game, its cheat file). */
    private fun downloadedGame(emu: Emu = Emu.FC): DlGame {
        // Any emulator other than ARCADE gets the FC file names, ids and core.
        val arcade = emu == Emu.ARCADE
        val gameId = if (arcade) "g-dragonduo" else "g-ninjacat"
        val file = if (arcade) "dragonduo.zip" else "ninjacat.nes"
        // The game folder is wiped and recreated, so a rerun starts without files left from
        // before.
        val dir = File(PathUtils2.getRomsDir(), "${emu.name.lowercase()}/$gameId").apply { deleteRecursively(); mkdirs() }
        File(dir, file).writeText("rom")
        // An arcade game also gets an ini file naming two cheats. These are the ones its list
        // later shows, as opposed to a server cheat that is not in the file.
        if (arcade) File(dir, "dragonduo.ini").writeText("cheat \"Infinite credits\"\ncheat \"Start level\"\n")
        val game = DlGame(filename = file, saveDir = dir.path).apply {
            this.gameId = gameId; gameName = if (arcade) "Dragon Duo" else "Ninja Cat"; emuId = emu.id
            emuCore = if (arcade) "fbneo" else "fceumm"; emuShortName = if (arcade) "ARCADE" else "FC"
        }
        // The row is inserted through the app's own DAO and awaited, so it exists before the
        // runner starts.
        runBlocking { instance.dlGameDao().insertGames(listOf(game)) }
        return game
    }

    /** The game running in the core stand-in (started with the intent Launcher builds), then the cheat screen opened from the in-game menu's cheat item. */
    private fun cheatScreen(tv: TvDriver, game: DlGame, vararg cheats: Cheat): TvDriver {
        // The game is cached under runningGame before the runner is launched.
        CacheDoubleStaticUtils.put("runningGame", game as Serializable)
        // The intent carries the ROM path, a platform of arcade or fc, the core name, TV mode and
        // the menu activity class.
        val intent = Intent().setClassName(app.packageName, "com.lorlaro.retrorunner.RetroRunnerActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("ROM", "${game.saveDir}/${game.filename}")
            .putExtra("PLATFORM", if (game.emuId == Emu.ARCADE.id) "arcade" else "fc").putExtra("CORENAME", game.emuCore)
            .putExtra("TVMODE", true)
            .putExtra("EXTERNALMENUCLS", "com.valranex.dralanix.activities.GameMenuAutoSizeActivity")
        app.startActivity(intent)
        // settle() lets the launch finish, so the runner is on top before cheats are added to it.
        tv.settle()
        assertTrue(tv.top is RetroRunnerActivity)
        // Cheats are added once the runner is on top, so the cheat screen opened next lists them.
        cheats.forEach { RetroRunnerInterOp.addCheat(app, it) }
        // the in-game menu's fourth item, Cheats
        tv.key("MENU").key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_CENTER").wait(1000)
        assertTrue(tv.top is CheatsInGameActivity)
        return tv
    }

    /** The shown view with text [text] (a row's text), or null. */
    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Focus put on the view [id] in the list row that shows [text] (as the remote moves it there), or on the row itself. */
    private fun focusRow(tv: TvDriver, text: String, id: Int = View.NO_ID): TvDriver {
        // The error message includes every visible text, to show what the screen held when the row
        // was missing.
        var row: View = find(tv.top!!.window.decorView, text) ?: error("no row $text in ${tv.texts()}")
        // Climbs from the matched text to the direct child of the RecyclerView, which is the whole
        // row.
        while ((row.parent as? View)?.let { it !is androidx.recyclerview.widget.RecyclerView } == true) row = row.parent as View
        val target: View = if (id == View.NO_ID) row else row.findViewById<View>(id)!!
        // The target is made focusable in touch mode so that requestFocus is not refused while the
        // window is in touch mode.
        target.isFocusableInTouchMode = true
        target.requestFocus()
        return tv.settle()
    }

    /** The view [id] of the window on top focused. */
    private fun focus(tv: TvDriver, id: Int): TvDriver {
        // When a dialog is up, its window is searched instead of the activity's.
        val root = (tv.dialog?.window ?: tv.top!!.window).decorView
        root.findViewById<View>(id)!!.requestFocus()
        return tv.settle()
    }

    /** In the list dialog on top, the focus moved onto [text], which is then clicked. */
    private fun pick(tv: TvDriver, text: String): TvDriver {
        // Three DPAD_UP presses reach the top of the list. DPAD_DOWN is then pressed, at most six
        // times, until the focused row ends with the given text. A failed search lists all texts.
        repeat(3) { tv.key("DPAD_UP") }
        repeat(6) { if (tv.texts().none { it.contains("[focused]") && it.endsWith(": $text") }) tv.key("DPAD_DOWN") }
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("[focused]") && it.endsWith(": $text") })
        return tv.key("DPAD_CENTER")
    }

    /** The confirm dialog on top confirmed with its OK button. */
    private fun confirm(tv: TvDriver): TvDriver = focus(tv, R.id.btn_ok).key("DPAD_CENTER")

    /**
     * Tabs are found as rows by their label, then clicked with OK and given a second to load.
     */
    private fun tab(tv: TvDriver, name: String): TvDriver {
        focusRow(tv, name)
        return tv.key("DPAD_CENTER").wait(1000)
    }

    /**
     * The cheats the core holds right now, read back from RetroRunnerInterOp.
     */
    private fun coreCheats() = RetroRunnerInterOp.getCheats(app)

    /** Whether a shown view #[id] reads [text]. */
    private fun has(tv: TvDriver, id: String, text: String) = tv.texts().any { it.contains("#$id") && it.endsWith(": $text") }

    /** A button pressed again: its clicks are debounced for a second. */
    private fun pressAgain(tv: TvDriver, id: Int): TvDriver {
        // Sleeps just over the one-second debounce so the second press is not swallowed.
        Thread.sleep(1100)
        return focus(tv, id).key("DPAD_CENTER")
    }

    @Test
    fun theCheatScreenShowsBothTabsAndTheCoresCheats() {
        val server = StandIns.startServer()
        // One cheat is seeded off and one on.
        val tv = cheatScreen(home(), downloadedGame(), Cheat("0075:09", "Run fast", 0, false, 0), Cheat("0080:01", "Fly", 0, true, 0))
        tv.show("cheats")
        val texts = tv.texts()
        assertTrue(texts.toString(), texts.any { it.endsWith(": " + str(R.string.xj_my)) } && texts.any { it.endsWith(": " + str(R.string.xj_user_share)) })
        assertTrue(texts.toString(), has(tv, "tv_desc", "Run fast") && has(tv, "tv_desc", "Fly"))
        // The header shows the emulator's short name and the core name.
        assertTrue(texts.toString(), texts.any { it.endsWith(": FC - fceumm") })
        // the list asks the server which of the game's cheats are shared
        assertTrue(server.posts.any { it.second["action"] == "cheatlist" && it.second["gameid"] == "g-ninjacat" })
    }

    @Test
    fun myCheatsSwitchShareAndDeleteReachTheCoreAndTheServer() {
        val server = StandIns.startServer()
        signIn(server, vip = false)
        // Both cheats start off here, so only the switch that is pressed can turn one on.
        val tv = cheatScreen(home(), downloadedGame(), Cheat("0075:09", "Run fast", 0, false, 0), Cheat("0080:01", "Fly", 0, false, 0))

        // the remote moves from switch to switch: Setting -> Run fast's -> Fly's
        focus(tv, R.id.btn_setting).key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_CENTER").show("switched on")
        // Only Fly is turned on in the core; Run fast stays off.
        assertTrue(coreCheats().first { it.description == "Fly" }.enabled)
        assertFalse(coreCheats().first { it.description == "Run fast" }.enabled)

        focusRow(tv, "Fly", R.id.swt).key("MENU").show("menu")
        // Sharing from the row's menu asks for confirmation, and the question names the cheat.
        pick(tv, str(R.string.xj_share)).show("share?")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(str(R.string.xj_confirm_share_cheat_param, "Fly")) })
        confirm(tv).wait(1000)
        // The server's first stored cheat is the shared one.
        val shared = server.cheats.items.first()
        assertEquals("Fly", shared.get("description").asString)
        assertEquals(GUEST, shared.get("uid").asString)
        // The server stores the cheat under the guest uid. Its new id comes back as the core
        // cheat's userTag, which links the two.
        assertEquals(shared.get("id").asString.toInt(), coreCheats().first { it.description == "Fly" }.userTag)

        tab(tv, str(R.string.xj_user_share)).show("shared tab")
        // The Shared tab then lists the cheat just shared.
        assertTrue(tv.texts().toString(), has(tv, "tv_name", "Fly"))

        tab(tv, str(R.string.xj_my))
        focusRow(tv, "Run fast", R.id.swt).key("MENU")
        pick(tv, str(R.string.xj_delete))
        // Delete also asks for confirmation, and the question names the cheat.
        assertTrue(tv.texts().any { it.endsWith(str(R.string.xj_confirm_delete_param, "Run fast")) })
        confirm(tv).wait(500).show("deleted")
        // Afterwards the core holds only Fly, and the deleted row is gone from the list.
        assertEquals(listOf("Fly"), coreCheats().map { it.description })
        assertTrue(tv.texts().none { it.endsWith(": Run fast") })
    }

    @Test
    fun aNewCheatIsConvertedAndAddedAndAnEditIsSaved() {
        StandIns.startServer()
        val tv = cheatScreen(home(), downloadedGame())
        // New asks for a name first. Typing one and pressing OK opens the add screen.
        focus(tv, R.id.btn_new).key("DPAD_CENTER").show("new cheat name")
        tv.type("Lives").also { focus(it, R.id.btn_ok) }.key("DPAD_CENTER")
        assertTrue(tv.top is CheatsOpActivity)
        // the add screen comes with the typed name, under the add-cheat title
        assertEquals("Lives", tv.top!!.findViewById<TextView>(R.id.edt_desc)!!.text.toString())
        assertEquals(str(R.string.xj_addcheats), (tv.top as CheatsOpActivity).binding.toolbar.title.toString())
        // The code is typed with dashes, so saving asks whether to convert it first.
        focus(tv, R.id.edt_code).type("0300-12-34")
        focus(tv, R.id.btn_save).key("DPAD_CENTER").show("convert?")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(str(R.string.xj_convert_code_message)) })
        confirm(tv)
        // confirmed: the converted code is put into the field, saved with the next press
        assertEquals("0300:12+0301:34", tv.top!!.findViewById<TextView>(R.id.edt_code)!!.text.toString())
        assertTrue(coreCheats().isEmpty())
        // The second save, after the debounce, stores the converted code and returns to the list.
        pressAgain(tv, R.id.btn_save).wait(500).show("saved")
        assertTrue(tv.top is CheatsInGameActivity)
        assertEquals(listOf("Lives" to "0300:12+0301:34"), coreCheats().map { it.description to it.code })
        assertTrue(tv.texts().toString(), has(tv, "tv_desc", "Lives"))

        // Edit opens the add screen with the row's name already filled in.
        focusRow(tv, "Lives", R.id.swt).key("MENU")
        pick(tv, str(R.string.xj_edit))
        assertTrue(tv.top is CheatsOpActivity)
        assertEquals("Lives", tv.top!!.findViewById<TextView>(R.id.edt_desc)!!.text.toString())
        // The typed text is appended to the existing name.
        focus(tv, R.id.edt_desc).type(" x9")
        focus(tv, R.id.btn_save).key("DPAD_CENTER").wait(500).show("edited")
        // The core still holds a single cheat, now renamed with the same code, so an edit replaces
        // the cheat instead of adding a new one.
        assertEquals(listOf("Lives x9" to "0300:12+0301:34"), coreCheats().map { it.description to it.code })
        assertTrue(has(tv, "tv_desc", "Lives x9"))
    }

    @Test
    fun sharedCheatsArePagedDownloadedAndVotedOn() {
        val server = StandIns.startServer()
        signIn(server, vip = true)
        val tv = cheatScreen(home(), downloadedGame())
        // As a signed-in VIP, the Shared tab asks for page 1 with ismine 0 and the guest uid.
        tab(tv, str(R.string.xj_user_share)).show("shared")
        assertTrue(tv.texts().toString(), has(tv, "tv_name", "Infinite lives"))
        val lists = server.posts.filter { it.second["action"] == "cheatlist" && it.second["ismine"] == "0" }
        assertTrue(lists.toString(), lists.any { it.second["page"] == "1" && it.second["uid"] == GUEST })

        // Pressing a shared row's run button adds that cheat to the core, and its server id, 503,
        // is kept as the userTag.
        focusRow(tv, "Max power", R.id.tv_run).key("DPAD_CENTER").show("downloaded")
        assertEquals(listOf("Max power" to 503), coreCheats().map { it.description to it.userTag })
        // Clicking the Shared tab again brings its list back before the next row is focused.
        tab(tv, str(R.string.xj_user_share))

        focusRow(tv, "Infinite lives").key("MENU")
        pick(tv, str(R.string.xj_like)).show("liked")
        // Like raises cheat 501's goods to 13 and is posted as a cheatop with op good.
        assertEquals("13", server.cheats.items.first { it.get("id").asString == "501" }.get("goods").asString)
        assertTrue(server.posts.any { it.second["action"] == "cheatop" && it.second["op"] == "good" && it.second["cheatid"] == "501" })
        focusRow(tv, "Infinite lives").key("MENU")
        pick(tv, str(R.string.xj_unlike))
        val item = server.cheats.items.first { it.get("id").asString == "501" }
        // After unlike, the server reads 12 goods and 1 bad for cheat 501.
        assertEquals("12" to "1", item.get("goods").asString to item.get("bads").asString)
    }

    @Test
    fun signedOutUsersGetTheListWithoutTheirUidAndDownloadingAsksForASignIn() {
        val server = StandIns.startServer()
        val tv = home()
        // start-up registered the device as a guest; signed out, no user is kept
        MMKVUtils2.userInfo = UserInfo()
        // Posts are counted from here, so only the cheat screen's requests are checked below.
        val before = server.posts.size
        cheatScreen(tv, downloadedGame())
        tab(tv, str(R.string.xj_user_share))
        assertTrue(has(tv, "tv_name", "Infinite lives"))
        val lists = server.posts.drop(before).filter { it.second["action"] == "cheatlist" }
        // Every list request goes without a uid and without ismine.
        assertTrue(lists.toString(), lists.isNotEmpty() && lists.all { it.second["uid"].isNullOrEmpty() && it.second["ismine"].isNullOrEmpty() })
        focusRow(tv, "Max power", R.id.tv_run).key("DPAD_CENTER").show("download signed out")
        // A download while signed out adds nothing to the core.
        assertTrue(coreCheats().isEmpty())
        // the sign-in shows instead
        assertTrue(tv.dialog != null)
    }

    @Test
    fun anEmptyCodeOrNameIsRefusedWithTheFieldsMessage() {
        StandIns.startServer()
        val tv = cheatScreen(home(), downloadedGame())
        // The add screen is opened directly with only the FC emulator id, so both the name and the
        // code start empty.
        tv.top!!.startActivity(Intent(tv.top, CheatsOpActivity::class.java).putExtra("emuId", Emu.FC.id))
        tv.settle()
        focus(tv, R.id.btn_save).key("DPAD_CENTER")
        // The empty name is reported first.
        assertTrue(tv.toasts().toString(), tv.toasts().last() == str(R.string.xj_cannot_be_empty, str(R.string.xj_name)))
        focus(tv, R.id.edt_desc).type("Lives")
        pressAgain(tv, R.id.btn_save)
        // Once a name is typed, the empty code is reported next.
        assertTrue(tv.toasts().toString(), tv.toasts().last() == str(R.string.xj_cannot_be_empty, str(R.string.xj_cheat_code)))
        // a code that needs no conversion is saved at once
        focus(tv, R.id.edt_code).type("0075:09")
        pressAgain(tv, R.id.btn_save).wait(500)
        // A code already in colon form goes straight to the core, with no conversion question.
        assertEquals(listOf("Lives" to "0075:09"), coreCheats().map { it.description to it.code })
    }

    @Test
    fun cancellingTheConversionSavesTheConvertedCodeAtOnce() {
        StandIns.startServer()
        val tv = cheatScreen(home(), downloadedGame())
        tv.top!!.startActivity(Intent(tv.top, CheatsOpActivity::class.java).putExtra("emuId", Emu.FC.id))
        tv.settle()
        focus(tv, R.id.edt_desc).type("Lives")
        focus(tv, R.id.edt_code).type("0300-12-34")
        focus(tv, R.id.btn_save).key("DPAD_CENTER")
        // Cancel on the conversion question still saves, using the converted code, and returns to
        // the list.
        focus(tv, R.id.btn_cancel).key("DPAD_CENTER").wait(500)
        assertTrue(tv.top is CheatsInGameActivity)
        assertEquals(listOf("Lives" to "0300:12+0301:34"), coreCheats().map { it.description to it.code })
        // an SFC address under 0x1000 keeps its zeros; an FC code may be split by a question mark
        for ((emu, code) in listOf(Emu.SFC to "234,56", Emu.FC to "0300?12")) {
            // Each pass opens the add screen for one emulator and names the cheat after that
            // emulator.
            tv.top!!.startActivity(Intent(tv.top, CheatsOpActivity::class.java).putExtra("emuId", emu.id))
            tv.settle()
            focus(tv, R.id.edt_desc).type("$emu")
            focus(tv, R.id.edt_code).type(code)
            focus(tv, R.id.btn_save).key("DPAD_CENTER")
            focus(tv, R.id.btn_cancel).key("DPAD_CENTER").wait(500)
        }
        // drop(1) skips the Lives cheat. 234,56 on SFC becomes 7E0234:56, and 0300?12 on FC
        // becomes 0300:12.
        assertEquals(listOf("7E0234:56", "0300:12"), coreCheats().drop(1).map { it.code })
    }

    @Test
    fun anArcadeGameListsTheServersCheatsItsCoreOffersAndSetsTheirValues() {
        val server = StandIns.startServer()
        signIn(server, vip = true)
        // For arcade, the list comes from the server's cheats that the ini file names.
        val tv = cheatScreen(home(), downloadedGame(Emu.ARCADE)).show("arcade")
        val texts = tv.texts()
        // "Always win round" is on the server but not offered by the game's core
        assertTrue(texts.toString(), has(tv, "tv_desc", "Infinite credits") && has(tv, "tv_desc", "Start level"))
        assertTrue(texts.none { it.endsWith(": Always win round") })
        // The list request for an arcade game carries type 1 and the arcade game's id.
        assertTrue(server.posts.any { it.second["action"] == "cheatlist" && it.second["gameid"] == "g-dragonduo" && it.second["type"] == "1" })

        focusRow(tv, "Infinite credits", R.id.swt).key("DPAD_CENTER")
        // Switching Infinite credits on sets it to 1 in the core's arcade cheats.
        assertEquals(1, RetroRunnerInterOp.getArcadeCheats()["Infinite credits"])
        // The option row of Start level opens a list of values.
        focusRow(tv, "Start level", R.id.ll_option).key("DPAD_CENTER").show("options")
        pick(tv, "Level 3").show("level 3")
        // Picking Level 3 stores the value 2 for Start level.
        assertEquals(2, RetroRunnerInterOp.getArcadeCheats()["Start level"])
    }
}
