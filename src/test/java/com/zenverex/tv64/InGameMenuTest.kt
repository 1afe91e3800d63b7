/*
 * Robolectric tests that drive the TV app with remote keys through a TvDriver, from the home
 * screen into a running FC game, its in-game menu, its save management and the archive manager.
 * Each test starts the server with StandIns.startServer, calls home() before downloadedGame() so
 * the game's files are written after SP2Utils.rootDir2 points at this test's folder, and then
 * starts the game with play(). The helpers menuItem, pick, row, focus and ok turn grid indexes and
 * visible labels into key presses or focus requests, and coreSays checks what the running core
 * reports on screen. Results are checked in state files on disk, in the app database, and in the
 * backups, shares and posts the server recorded.
 */
package com.zenverex.tv64

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ArchiveManagerActivity
import com.zenverex.emulator64.activities.ArchiveOperateActivity
import com.valranex.common.utils.SP2Utils
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.PathUtils2
import com.valranex.dralanix.activities.GameMenuActivity
import com.valranex.dralanix.activities.GameMenuAutoSizeActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The in-game menu, the in-game save management and the archive manager, with the core stand-in running a game. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class InGameMenuTest : AppTest() {

    /** Each test's storage root (games, saves, archives) is a folder of its own. */
    private val root = java.nio.file.Files.createTempDirectory("tv64-ingame").toString()

    /** From the launcher to the home screen: the privacy notice agreed to. */
    private fun home(): TvDriver {
        // JUnit makes a new instance for each test, so root, and with it rootDir2, is a fresh temp
        // folder every time; it is assigned only once the app has launched.
        val tv = TvDriver(File("target/ingame")).launch()
        SP2Utils.rootDir2 = root
        // Polls for up to 50 × 200 ms = 10 s until the privacy notice shows; after that the
        // remaining rounds do nothing, and DPAD_CENTER agrees to it.
        repeat(50) { if (tv.dialog !is PrivacyNoticeDialog) tv.wait(200) }
        tv.key("DPAD_CENTER").wait(2000)
        // Allows up to 20 × 500 ms = 10 s for the home screen before the assertion fails.
        repeat(20) { if (tv.top !is MainActivity) tv.wait(500) }
        assertTrue(tv.top is MainActivity)
        return tv
    }

    /** A downloaded FC game in the database, with its ROM file. */
    private fun downloadedGame(gameId: String = "g-starrunner", name: String = "Star Runner"): DlGame {
        // The ROM sits under the ROMs directory at fc/<gameId>, and saveDir is that same folder,
        // so later tests expect the core's states under saveDir/fceumm/.
        val dir = File(PathUtils2.getRomsDir(), "fc/$gameId").apply { mkdirs() }
        File(dir, "$gameId.nes").writeText("rom")
        val game = DlGame(filename = "$gameId.nes", saveDir = dir.path).apply {
            this.gameId = gameId; gameName = name; emuId = Emu.FC.id; emuCore = "fceumm"; emuShortName = "FC"
        }
        // Blocks until the row is inserted, so the game is in the database before play() starts
        // it.
        runBlocking { instance.dlGameDao().insertGames(listOf(game)) }
        return game
    }

    /** The menu item at [index] of the 4-column grid (focus starts on the first), clicked. */
    private fun menuItem(tv: TvDriver, index: Int): TvDriver {
        // Focus starts on item 0, so the index splits into rows and columns: 13 gives 3 DOWN and 1
        // RIGHT, 20 gives 5 DOWN and no RIGHT.
        repeat(index / 4) { tv.key("DPAD_DOWN") }
        repeat(index % 4) { tv.key("DPAD_RIGHT") }
        return tv.key("DPAD_CENTER")
    }

    /** In the list dialog on top, the focus moved down onto [text], which is then clicked. */
    private fun pick(tv: TvDriver, text: String): TvDriver {
        // Three UP presses move the focus back toward the top, then up to 12 DOWN presses stop
        // once a focused line ends with ": text"; the assertion prints every text if the item was
        // never reached.
        repeat(3) { tv.key("DPAD_UP") }
        repeat(12) { if (tv.texts().none { it.contains("[focused]") && it.endsWith(": $text") }) tv.key("DPAD_DOWN") }
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("[focused]") && it.endsWith(": $text") })
        return tv.key("DPAD_CENTER")
    }

    /** A state's name as the app's state list gives it: slot 3 is "Archive 3". */
    private val archive = "Archive "

    /** The text dialog's OK button, focused and pressed (the text field keeps the arrow keys). */
    private fun ok(tv: TvDriver): TvDriver {
        // The !! calls fail fast when no dialog is on top or it has no btn_ok.
        tv.dialog!!.findViewById<View>(R.id.btn_ok)!!.requestFocus()
        return tv.key("DPAD_CENTER")
    }

    /**
     * The match is on a substring, so a prefix such as "State loaded: <dir>/" accepts any file
     * inside that directory.
     */
    private fun coreSays(tv: TvDriver, text: String) =
        assertTrue(tv.texts().toString(), tv.top is RetroRunnerActivity && tv.texts().any { it.contains(text) })

    @Test
    fun theMenuShowsItsItemsAndSpeedAndAspectRatioReachTheCore() {
        // The server has to be running before the app is launched by home().
        StandIns.startServer()
        val tv = play(home(), downloadedGame())
        tv.key("MENU").show("menu")
        assertTrue(tv.top is GameMenuAutoSizeActivity)
        val texts = tv.texts()
        // These are exact text-view lines, so "1x" is the speed label shown before any change.
        assertTrue(texts.toString(), texts.containsAll(listOf("MaterialTextView #tv_title: Quick save", "MaterialTextView #tv_title: 1x", "MaterialTextView #tv_title: Exit")))
        // titles are plain labels, no format placeholders
        assertTrue(texts.toString(), texts.none { it.contains("%") })

        // Index 13 is row 3, column 1 of the grid.
        menuItem(tv, 13).show("speed")
        pick(tv, tv.top!!.getString(R.string.xj_acc_20)).show("speed x2")
        coreSays(tv, "Speed 2.0")
        tv.key("MENU")
        // Reopened, the menu shows the chosen speed label in place of "1x".
        assertTrue(tv.texts().any { it.endsWith(tv.top!!.getString(R.string.xj_acc_20)) })

        // Index 5 is row 1, column 1.
        menuItem(tv, 5)
        pick(tv, tv.top!!.getString(R.string.xj_layout_item_2)).show("aspect")
        coreSays(tv, "Aspect ratio 2")
    }

    /** GameMenuActivity, the menu in its flow layout, which the app never names to the core: the core opened with it by an explicit intent. */
    @Test
    fun theFlowLayoutMenuNamedByAnExplicitIntentSavesAState() {
        StandIns.startServer()
        val tv = home()
        val game = downloadedGame()
        // Copies the intent that started the running core, adds the EXTERNALMENUCLS extra naming
        // GameMenuActivity, and relaunches it, so MENU now opens that class.
        val launch = Intent(play(tv, game).top!!.intent).putExtra("EXTERNALMENUCLS", GameMenuActivity::class.java.name)
        tv.launch(launch).key("MENU")
        assertTrue(tv.top is GameMenuActivity)
        assertTrue(tv.texts().toString(), tv.texts().containsAll(listOf("LinearLayout [focused]: Quick save", "MaterialTextView #tv_title: Exit")))
        // The focus starts on Quick save, so DPAD_CENTER saves to slot 0.
        tv.key("DPAD_CENTER")
        coreSays(tv, "State saved to slot 0")
        // The core writes slot N as <saveDir>/fceumm/<gameId>.stateN.
        assertTrue(File(game.saveDir, "fceumm/g-starrunner.state0").exists())
    }

    @Test
    fun quickSaveLoadAudioAndExitAreCarriedOutByTheCore() {
        // Menu indexes used here: 0 quick save, 1 quick load, 8 (row 2, column 0) audio, 20 (row
        // 5, column 0) exit.
        StandIns.startServer()
        val tv = home()
        val game = downloadedGame()
        play(tv, game)
        tv.key("MENU"); menuItem(tv, 0)
        coreSays(tv, "State saved to slot 0")
        val state = File(game.saveDir, "fceumm/g-starrunner.state0")
        assertTrue(state.exists())
        tv.key("MENU"); menuItem(tv, 1)
        // Loading reports the path of the slot-0 file that was just written.
        coreSays(tv, "State loaded: ${state.path}")
        tv.key("MENU"); menuItem(tv, 8)
        coreSays(tv, "Audio off")
        tv.key("MENU"); menuItem(tv, 20)
        // After exit the core is no longer on top.
        assertTrue(tv.top !is RetroRunnerActivity)
    }

    /** My archives of the running game, from the menu's save management (item 3). */
    private fun saves(tv: TvDriver): TvDriver {
        tv.key("MENU"); menuItem(tv, 2).show("saves")
        assertTrue(tv.top is ArchivesInGameActivity)
        return tv
    }

    @Test
    fun saveManagementSavesIntoTheNextSlotsRenamesDeletesAndLoads() {
        StandIns.startServer()
        val tv = home()
        val game = downloadedGame()
        play(tv, game)
        val prefix = "${game.saveDir}/fceumm/g-starrunner"
        saves(tv)
        // All three tabs must be there: my archives, auto archives and user shares.
        assertTrue(tv.texts().toString(), listOf(R.string.xj_my_archive, R.string.xj_auto_archive_tab, R.string.xj_user_share).all { id -> tv.texts().any { it.endsWith(tv.top!!.getString(id)) } })
        // The new-save button gets focus directly, so no key path has to be known; each press
        // saves into the next slot, first 1 and then 2.
        tv.top!!.findViewById<View>(R.id.btn_new)!!.requestFocus()
        tv.key("DPAD_CENTER")
        coreSays(tv, "State saved to slot 1")
        // A save returns to the core, so the save screen is reopened through the menu before the
        // second one.
        saves(tv).top!!.findViewById<View>(R.id.btn_new)!!.requestFocus()
        tv.key("DPAD_CENTER")
        coreSays(tv, "State saved to slot 2")
        assertTrue(File("$prefix.state1").exists() && File("$prefix.state2").exists())

        saves(tv).show("two saves")
        val archive1 = archive + "1"
        val archive2 = archive + "2"
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Archive 1") } && tv.texts().any { it.endsWith(": Archive 2") })
        // Labels must be fully formatted: no "null" and no leftover "%" placeholder.
        assertTrue(tv.texts().toString(), tv.texts().none { it.contains("null") || it.contains("%") })
        // MENU on the first save: delete it, after confirmation
        focus(tv, archive1).key("MENU")
        // Delete asks for confirmation in a second list dialog before the state file goes.
        pick(tv, tv.top!!.getString(R.string.xj_delete)).show("delete?")
        pick(tv, tv.top!!.getString(R.string.xj_confirm)).show("deleted")
        assertTrue(!File("$prefix.state1").exists())
        // Waits up to 20 × 250 ms = 5 s for the list to drop the deleted row.
        repeat(20) { if (tv.texts().any { it.endsWith(": $archive1") }) tv.wait(250) }
        assertTrue(tv.texts().toString(), tv.texts().none { it.endsWith(": $archive1") })
        // MENU on the second save: rename it
        focus(tv, archive2).key("MENU").show("save menu")
        pick(tv, tv.top!!.getString(R.string.xj_rename))
        // The new name is typed into the dialog's text field, then confirmed with OK.
        ok(tv.type("Boss fight")).show("renamed")
        // a click on the renamed save loads it in the core
        focus(tv, "Boss fight").key("DPAD_CENTER")
        // Only the archive directory of the game is checked as a prefix of the loaded path.
        coreSays(tv, "State loaded: ${PathUtils2.getArchiveDir("g-starrunner")}/")

        // saves kept in the database: those of the running core are listed, another core's are not
        runBlocking {
            // Two rows for the same game that differ only in core, each with a real state file in
            // the game's archive directory.
            for (core in listOf("fceumm", "nestopia")) instance.archiveDao().insertArchive(Archive().apply {
                md5 = "db-$core"; gameId = game.gameId; emuCore = core; emuId = game.emuId; archiveName = "Kept by $core"
                archivePath = File(PathUtils2.getArchiveDir(game.gameId), "db-$core.state").apply { parentFile!!.mkdirs(); writeText("state") }.path
            })
        }
        saves(tv)
        // row() throws when the text does not show within 5 s, so this line is the check that the
        // fceumm save is listed.
        row(tv, "Kept by fceumm")
        assertTrue(tv.texts().toString(), tv.texts().none { it.endsWith(": Kept by nestopia") })
    }

    @Test
    fun aCloudSaveOfAGameNotDownloadedAsksToDownloadTheGameFirst() {
        val server = StandIns.startServer()
        signedIn()
        // The cloud holds one backup, keyed by its md5, for g-pixelkart, a game that was never
        // inserted into the database.
        server.archives.backups["cloud-kart-1"] = standin.ArchiveStore.Upload(mapOf("md5" to "cloud-kart-1", "gameid" to "g-pixelkart",
            "archive_name" to "Kart cup", "kernel_name" to "fceumm", "gamename" to "Pixel Kart", "emulatorid" to "5"), "state\n".toByteArray(), "2026-12-10 20:00")
        val tv = home()
        // The archive manager is started directly from the home activity instead of through the
        // Manage tab.
        tv.top!!.startActivity(Intent(tv.top, ArchiveManagerActivity::class.java))
        tv.settle().wait(1000).show("archive manager")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Pixel Kart") })
        row(tv, "Pixel Kart").requestFocus()
        tv.key("DPAD_CENTER").wait(1000)
        assertTrue(tv.top is ArchiveOperateActivity)
        row(tv, "Kart cup").requestFocus()
        tv.key("DPAD_CENTER").show("not downloaded")
        val ask = tv.top!!.getString(R.string.xj_game_not_downloaded)
        // Picking that save opens a dialog with the not-downloaded message instead of starting the
        // game.
        assertTrue(tv.texts().toString(), tv.dialog != null && tv.texts().any { it.endsWith(ask) })
    }

    /**
     * Joins the texts of every TextView below v with spaces; any other leaf adds an empty string.
     */
    private fun texts(v: View): String = if (v is TextView) v.text.toString()
        else if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) } else ""

    @Test
    fun withEverySlotTakenANewSaveOverwritesTheOneAfterTheNewestAfterConfirmation() {
        StandIns.startServer()
        val tv = home()
        val game = downloadedGame()
        play(tv, game)
        val prefix = "${game.saveDir}/fceumm/g-starrunner"
        // Slots 1 to 20 all exist, with lastModified at slot × 1,000,000 ms except slot 1, which
        // gets 99,000,000 and so is the newest; the slot after it is 2.
        for (slot in 1..20) File("$prefix.state$slot").apply { parentFile!!.mkdirs(); writeText("state $slot"); setLastModified(1_000_000L * (if (slot == 1) 99 else slot)) }
        saves(tv).top!!.findViewById<View>(R.id.btn_new)!!.requestFocus()
        tv.key("DPAD_CENTER").show("overwrite?")
        // The confirmation dialog has to name the slot about to be overwritten, the archive label
        // followed by 2.
        assertTrue(tv.texts().toString(), tv.dialog != null && tv.texts().any { it.contains(tv.top!!.getString(R.string.xj_archive) + "2") })
        pick(tv, tv.top!!.getString(R.string.xj_confirm))
        coreSays(tv, "State saved to slot 2")
        // The earlier content was "state 2", so text starting with "state\n" shows that the core
        // wrote slot 2 anew.
        assertTrue(File("$prefix.state2").readText().startsWith("state\n"))
    }

    /** The row of a list on top (a child of a RecyclerView) whose texts contain [text], once the list shows it. */
    private fun row(tv: TvDriver, text: String): View {
        repeat(20) {
            // Every 250 ms for up to 20 rounds, takes the first shown row whose joined texts
            // contain the text.
            rows(tv.top!!.window.decorView).firstOrNull { it.isShown && texts(it).contains(text) }?.let { return it }
            tv.wait(250)
        }
        throw AssertionError("no row $text in ${tv.texts()}")
    }

    /** The focus put on that row (as the remote's arrows would). */
    private fun focus(tv: TvDriver, text: String): TvDriver {
        val row = row(tv, text)
        // Fails when the row cannot take focus, because the next key press would land elsewhere.
        assertTrue(row.requestFocus())
        return tv
    }

    /**
     * RecyclerView is tested before ViewGroup because it is one; its direct children are the rows,
     * and nothing inside a row is searched further.
     */
    private fun rows(v: View): List<View> = when (v) {
        is RecyclerView -> (0 until v.childCount).map { v.getChildAt(it) }
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sharedArchivesOfOtherUsersAreLikedAndDownloadedIntoTheGame() {
        val server = StandIns.startServer()
        val tv = play(home(), downloadedGame())
        saves(tv)
        // Focusing the user-share tab loads that list; the wait gives the request time to return.
        row(tv, tv.top!!.getString(R.string.xj_user_share)).requestFocus()
        tv.wait(1000).show("shared")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Before the last boss") } && tv.texts().any { it.endsWith(": Secret level") })
        row(tv, "Before the last boss").requestFocus()
        tv.key("MENU")
        pick(tv, tv.top!!.getString(R.string.xj_like))
        // The like is sent as a post whose action is submitdigg, with the shared save's id in its
        // gameid field.
        assertTrue(server.posts.any { it.second["action"] == "submitdigg" && it.second["gameid"] == "shared-ann-1" })
        // the list reloads after the like and the focus falls back on the tabs
        row(tv, tv.top!!.getString(R.string.xj_user_share)).requestFocus()
        row(tv, "Before the last boss").requestFocus()
        tv.key("DPAD_CENTER").wait(2000)
        // The shared save is downloaded into the game's archive directory as <md5>_0.state and
        // loaded by the core.
        val file = File(PathUtils2.getArchiveDir("g-starrunner"), "shared-ann-1_0.state")
        coreSays(tv, "State loaded: ${file.path}")
        assertTrue(file.readText().contains("shared by Ann"))
        // The download also records the save in the archive table.
        assertTrue(runBlocking { instance.archiveDao().getAllArchives() }.any { it.md5 == "shared-ann-1" })
    }

    @Test
    fun aBackedUpSaveShowsInTheArchiveManagerWhoseSavesHaveTheirMenu() {
        val server = StandIns.startServer()
        signedIn()
        val tv = home()
        val game = downloadedGame()
        play(tv, game)
        saves(tv).top!!.findViewById<View>(R.id.btn_new)!!.requestFocus()
        tv.key("DPAD_CENTER")
        coreSays(tv, "State saved to slot 1")
        saves(tv)
        row(tv, archive + "1").requestFocus()
        tv.key("MENU")
        pick(tv, tv.top!!.getString(R.string.xj_backup_cloud))
        // The backup name typed here is checked in the fields the server recorded.
        ok(tv.type("Boss backup")).wait(1000).show("backed up")
        assertTrue(server.archives.backups.values.any { it.fields["archive_name"] == "Boss backup" && it.fields["gameid"] == "g-starrunner" })

        // leave the game, then Manage -> Archive manager
        repeat(3) { if (tv.top !is RetroRunnerActivity) tv.key("BACK") }
        tv.key("MENU"); menuItem(tv, 20)
        tv.show("home")
        assertTrue(tv.top is MainActivity)
        // Three RIGHT presses move to the Manage tab.
        tv.key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT").show("manage")
        val item = tv.top!!.findViewById<View>(R.id.ll_statement_mgr)!!
        // When the entry cannot take focus it is clicked directly.
        if (item.requestFocus()) tv.key("DPAD_CENTER") else item.performClick()
        tv.settle().wait(1000).show("archive manager")
        assertTrue(tv.top is ArchiveManagerActivity)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Star Runner") })
        row(tv, "Star Runner").requestFocus()
        tv.key("DPAD_CENTER").wait(1000).show("archives of the game")
        assertTrue(tv.top is ArchiveOperateActivity)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Boss backup") })
        row(tv, "Boss backup").requestFocus()
        tv.key("MENU").show("menu of a save")
        assertTrue(tv.texts().any { it.endsWith(tv.top!!.getString(R.string.xj_delete_save)) })
        // BACK closes the save's menu without choosing anything.
        tv.key("BACK")
        // a click on the save starts the game from it: the core gets its path
        focus(tv, archive + "1").key("DPAD_CENTER")
        repeat(20) { if (tv.top !is RetroRunnerActivity) tv.wait(500) }
        coreSays(tv, "state loaded: ${game.saveDir}/fceumm/g-starrunner.state1")
    }

    @Test
    fun theArchiveManagersMenuBacksUpAndSharesALocalSave() {
        val server = StandIns.startServer()
        signedIn()
        val tv = home()
        val game = downloadedGame()
        // The state file is written directly, without the core, and the manager still lists it as
        // Archive 1.
        File("${game.saveDir}/fceumm/g-starrunner.state1").apply { parentFile!!.mkdirs(); writeText("state 1") }
        // Manage -> Archive manager -> the game
        tv.key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT")
        val item = tv.top!!.findViewById<View>(R.id.ll_statement_mgr)!!
        if (item.requestFocus()) tv.key("DPAD_CENTER") else item.performClick()
        tv.settle().wait(1000)
        row(tv, "Star Runner").requestFocus()
        tv.key("DPAD_CENTER").wait(1000).show("operate")
        assertTrue(tv.top is ArchiveOperateActivity)
        // MENU on the save: backup under a typed name
        focus(tv, archive + "1").key("MENU")
        pick(tv, tv.top!!.getString(R.string.xj_backup_cloud))
        ok(tv.type("Manager backup")).wait(1000).show("backed up")
        // The uploaded bytes must equal the local file's content, "state 1".
        assertTrue(server.archives.backups.values.any { it.fields["archive_name"] == "Manager backup" && it.fields["gameid"] == "g-starrunner" && String(it.bytes) == "state 1" })
        // After the backup, the list also shows the backed-up copy under its typed name.
        assertTrue(tv.texts().toString(), row(tv, "Manager backup").isShown)
        // MENU on the save: share with a name and a description
        focus(tv, archive + "1").key("MENU")
        pick(tv, tv.top!!.getString(R.string.xj_archive_share))
        tv.type("Level 1 done")
        // The name goes into the field that has focus first, then the description field is focused
        // for the second text.
        tv.dialog!!.findViewById<android.widget.EditText>(R.id.edt_desc)!!.requestFocus()
        ok(tv.type("All coins")).wait(1000).show("shared")
        assertTrue(server.archives.shares.values.any { it.fields["archive_name"] == "Level 1 done" && it.fields["description"] == "All coins" && String(it.bytes) == "state 1" })
    }
}
