package com.zenverex.tv64

import android.view.View
import android.widget.EditText
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.PathUtils2
import com.valranex.dralanix.activities.RapidFireSettingActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.zenverex.emulator64.activities.GamepadConnectActivity
import com.zenverex.emulator64.dialogs.KeySettingDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Issue 9: the in-game key mapping and rapid fire, with the core stand-in running a game. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class KeyMappingTest : AppTest() {

    private val gameDir get() = File(PathUtils2.getRomsDir(), "fc/g-keys")

    /** The game's own mapping of player 1, as the mapping screen saves it beside the ROM. */
    private val keyconf get() = File(gameDir, "g-keys.nes.1.keyconf")

    /** A downloaded FC game in the database, with its ROM file. */
    private fun downloadedGame(): DlGame {
        File(gameDir.apply { mkdirs() }, "g-keys.nes").writeText("rom")
        val game = DlGame(filename = "g-keys.nes", saveDir = gameDir.path).apply {
            gameId = "g-keys"; gameName = "Key Runner"; emuId = Emu.FC.id; emuCore = "fceumm"; emuShortName = "FC"
        }
        runBlocking { instance.dlGameDao().insertGames(listOf(game)) }
        return game
    }

    /** A started game whose in-game menu item at [index] (4-column grid) is clicked. */
    private fun started(index: Int): Pair<TvDriver, DlGame> {
        StandIns.startServer()
        val game = downloadedGame()
        val tv = play(home(), game)
        return menu(tv, index) to game
    }

    private fun menu(tv: TvDriver, index: Int): TvDriver {
        tv.key("MENU")
        repeat(index / 4) { tv.key("DPAD_DOWN") }
        repeat(index % 4) { tv.key("DPAD_RIGHT") }
        return tv.key("DPAD_CENTER")
    }

    /** Exit from the in-game menu, then the game started again. */
    private fun restart(tv: TvDriver, game: DlGame): TvDriver {
        menu(tv, 18)
        assertFalse(tv.top is RetroRunnerActivity)
        return play(tv, game)
    }

    /** The key mapping of the first row (UP) edited: its mapped key clicked, then [keys] pressed in the capture dialog. */
    private fun editUp(tv: TvDriver, vararg keys: String): TvDriver {
        tv.top!!.findViewById<View>(R.id.btn_default)!!.requestFocus()
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        assertTrue(tv.texts().toString(), tv.dialog is KeySettingDialog)
        keys.forEach { tv.key(it) }
        return tv
    }

    private fun upShows(tv: TvDriver, code: Int) =
        assertTrue(tv.texts().toString(), tv.texts().any { it.startsWith("AppCompatButton #btn_key_mapping_1") && it.endsWith(": $code") }
            && tv.texts().indexOfFirst { it.endsWith("#tv_key_title: UP") } < tv.texts().indexOfFirst { it.endsWith(": $code") })

    /** The view [id] of the window on top (dialog or screen) focused and pressed. */
    private fun press(tv: TvDriver, id: Int): TvDriver {
        (tv.dialog?.findViewById(id) ?: tv.top!!.findViewById<View>(id))!!.requestFocus()
        return tv.key("DPAD_CENTER")
    }

    private fun coreSays(tv: TvDriver, text: String) =
        assertTrue(tv.texts().toString(), tv.top is RetroRunnerActivity && tv.texts().any { it.contains(text) })

    private fun string(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun aKeyRemappedInTheGameIsPassedToTheCoreAtTheNextStart() {
        val (tv, game) = started(4)
        tv.show("key mapping")
        assertTrue(tv.top is ButtonMappingActivity)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("Key Runner - Gamepad 1") })
        upShows(tv, 19)
        // BUTTON_A is A's key already: refused, the dialog waits for another key; X is free
        editUp(tv, "BUTTON_A")
        assertTrue(tv.dialog is KeySettingDialog)
        assertTrue(tv.toasts().toString(), tv.toasts().contains(string(R.string.xj_key_repeat_setting).format("A")))
        tv.key("BUTTON_X").show("UP on X")
        assertTrue(tv.dialog == null)
        upShows(tv, 99)
        press(tv, R.id.btn_save)
        assertTrue(tv.toasts().contains(string(R.string.xj_save_success)))
        assertEquals("99=19", keyconf.readLines().first())
        tv.key("BACK")
        assertTrue(tv.top is RetroRunnerActivity)
        restart(tv, game).show("next start")
        coreSays(tv, "Key mapping 1: 99=19 20=20 21=21 22=22 96=96 97=97")
    }

    @Test
    fun twoRapidFireKeysAndTheirIntervalsArePassedToTheCoreAtTheNextStart() {
        val (tv, game) = started(15)
        tv.show("rapid fire")
        assertTrue(tv.top is RapidFireSettingActivity)
        assertTrue(tv.texts().toString(), tv.texts().containsAll(listOf("MaterialTextView #tv_name: A", "MaterialTextView #tv_name: B")))
        tv.key("DPAD_CENTER")
        // the press interval 8 frames (a click puts the cursor at the end); a release interval of 0 is no interval: the loaded one (3) stays
        tv.top!!.findViewById<EditText>(R.id.edt_to_down)!!.requestFocus()
        tv.key("DPAD_CENTER").key("DEL").type("8")
        tv.top!!.findViewById<EditText>(R.id.edt_to_up)!!.requestFocus()
        tv.key("DPAD_CENTER").key("DEL").type("0")
        tv.top!!.findViewById<View>(R.id.swt)!!.requestFocus()
        tv.key("DPAD_DOWN").key("DPAD_CENTER").key("DPAD_RIGHT").key("DPAD_CENTER").show("A and B")
        tv.key("BACK")
        assertTrue(tv.top is RetroRunnerActivity)
        restart(tv, game).show("next start")
        coreSays(tv, "Turbo keys: 2")
        coreSays(tv, "Turbo 96 8/3")
        coreSays(tv, "Turbo 97 8/3")
    }

    @Test
    fun deleteDropsTheGamesOwnMappingAndDefaultSavesThePlatformsKeys() {
        val (tv, _) = started(4)
        editUp(tv, "BUTTON_X")
        press(tv, R.id.btn_save)
        assertTrue(keyconf.exists())
        // delete, after confirmation naming the game: the file goes, the emulator's mapping shows
        press(tv, R.id.btn_delete_setting).show("delete?")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("Delete the key mapping of Key Runner?") })
        press(tv, R.id.btn_ok)
        assertFalse(keyconf.exists())
        upShows(tv, 19)
        // default, after confirmation: the platform's keys, saved as the game's mapping
        editUp(tv, "BUTTON_X")
        upShows(tv, 99)
        press(tv, R.id.btn_default)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(string(R.string.xj_reset_keymapping)) })
        press(tv, R.id.btn_ok).show("default")
        upShows(tv, 19)
        assertEquals(listOf("19=19", "20=20", "21=21", "22=22", "96=96", "97=97"), keyconf.readLines().take(6))
    }

    @Test
    fun leavingWithUnsavedChangesAsksWhetherToSave() {
        val (tv, game) = started(4)
        // cancel: nothing saved
        editUp(tv, "BUTTON_X").key("BACK").show("save?")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(string(R.string.xj_config_changed_save)) })
        press(tv, R.id.btn_cancel)
        assertTrue(tv.top is RetroRunnerActivity)
        assertFalse(keyconf.exists())
        // confirm: saved before leaving
        menu(tv, 4)
        upShows(tv, 19)
        editUp(tv, "BUTTON_Y").key("BACK")
        press(tv, R.id.btn_ok)
        assertTrue(tv.top is RetroRunnerActivity)
        assertEquals("100=19", keyconf.readLines().first())
        // unchanged: no question
        menu(tv, 4).key("BACK")
        assertTrue(tv.top is RetroRunnerActivity)
        restart(tv, game)
        coreSays(tv, "Key mapping 1: 100=19")
    }

    @Test
    fun fromTheGamepadScreenThePickedPortAndEmulatorGetTheirOwnMapping() {
        StandIns.startServer()
        val tv = home()
        // the Manage tab's "Connect gamepad"
        repeat(3) { tv.key("DPAD_RIGHT") }
        for (key in listOf("DPAD_DOWN", "DPAD_RIGHT", "DPAD_LEFT")) {
            repeat(8) { if (tv.texts().none { it.startsWith("LinearLayout #ll_connect_gamepad [focused]") }) tv.key(key) }
        }
        tv.key("DPAD_CENTER")
        assertTrue(tv.top is GamepadConnectActivity)
        press(tv, R.id.btn_mapping).show("ports")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("Gamepad 2") })
        tv.key("DPAD_DOWN").key("DPAD_CENTER").show("emulators")
        // the emulator grid keeps the remote's focus on its cancel button here: FC is clicked as GamepadTest does
        val grid = tv.dialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)!!
        val fc = (0 until grid.adapter!!.itemCount).first { (grid.findViewHolderForAdapterPosition(it)!!.itemView as android.widget.TextView).text == "FC" }
        grid.findViewHolderForAdapterPosition(fc)!!.itemView.performClick()
        tv.settle().show("mapping")
        assertTrue(tv.top is ButtonMappingActivity)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("fc - Gamepad 2") })
        editUp(tv, "BUTTON_X")
        press(tv, R.id.btn_save)
        assertEquals("99=19", File(PathUtils2.getConfigDir(), "fc.2.keyconf").readLines().first())
        assertFalse(File(PathUtils2.getConfigDir(), "fc.1.keyconf").exists())
    }
}
