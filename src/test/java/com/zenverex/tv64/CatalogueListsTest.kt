/*
 * Walks the Categories tab with remote keys and checks the game lists that open from it, as loaded
 * from a local CatalogueServer: a category tile's list, the emulator grid behind More, the
 * two-page list of all games, and the MENU filter dialog that requeries that list. Assertions read
 * both the paging adapter's snapshot and the server's recorded posts, so each list is checked for
 * what it asked for as well as what it holds. focusedId names the focused view by its resource
 * entry, which pins each key sequence to a known tile before OK is pressed.
 */
package com.zenverex.tv64

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.activities.GameListActivity
import com.zenverex.emulator64.activities.MoreClassifyActivity
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Categories tab, the more-categories screen and the game list with its paging and filter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class CatalogueListsTest : AppTest() {

    /**
     * This looks in the dialog's window when a dialog is up, otherwise in the top activity's
     * window. It returns null when nothing is focused or the focused view has no id.
     */
    private fun focusedId(tv: TvDriver): String? =
        (tv.dialog?.window ?: tv.top!!.window).decorView.findFocus()?.let { v ->
            if (v.id == View.NO_ID) null else v.resources.getResourceEntryName(v.id)
        }

    /** Home screen, Categories tab, focus on its first row of tiles. */
    private fun categoriesTab(): TvDriver =
        home().key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_DOWN")

    /**
     * The cast fails the test at once if the top activity is not a game list.
     */
    private fun list(tv: TvDriver): GameListActivity = tv.top as GameListActivity

    /**
     * Names come from the adapter's snapshot, so loaded items that are scrolled off screen count
     * too.
     */
    private fun names(tv: TvDriver) = list(tv).adapter.snapshot().items.map { it.gameName }

    @Test
    fun categoryTileOpensTheGameListOfThatCategory() {
        val server = StandIns.startServer()
        // From the first row, two DPAD_DOWN and three DPAD_LEFT presses should reach the Action
        // tile; its id is checked before OK.
        val tv = categoriesTab().key("DPAD_DOWN").key("DPAD_DOWN").key("DPAD_LEFT").key("DPAD_LEFT").key("DPAD_LEFT")
        assertEquals("fl_action", focusedId(tv))
        tv.key("DPAD_CENTER").wait(2000)
        assertEquals("Action", list(tv).findViewById<Toolbar>(R.id.tb)!!.title)
        // These four names are the whole list, in the order the server returns them.
        assertEquals(listOf("Star Runner 1", "Shadow Drop 11", "Storm Rally 21", "Moon Striker 31"), names(tv))
        assertTrue(tv.texts().any { it.contains("Star Runner 1") })
        // The toolbar shows Action while the request carries categoryid ACTION.
        assertTrue(server.posts.any { it.second["action"] == "gamelist" && it.second["categoryid"] == "ACTION" })
    }

    @Test
    fun moreOpensTheEmulatorGridWhoseItemOpensThatEmulatorsGames() {
        StandIns.startServer()
        // From the first row, two DPAD_RIGHT presses and one DPAD_DOWN reach ll_more.
        val tv = categoriesTab().key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_DOWN")
        assertEquals("ll_more", focusedId(tv))
        tv.key("DPAD_CENTER")
        assertTrue(tv.top is MoreClassifyActivity)
        // Each grid tile shows a short name and a long description.
        assertTrue(tv.texts().containsAll(listOf("MaterialTextView #tv_name: ARCADE", "MaterialTextView #tv_desc: PlayStation Portable")))
        tv.key("DPAD_RIGHT").key("DPAD_RIGHT")
        // Two DPAD_RIGHT presses focus the PSP tile. The text dump's focused marker shows both of
        // its names.
        assertTrue(tv.texts().any { it.contains("[focused]: PSP, PlayStation Portable") })
        tv.key("DPAD_CENTER").wait(2000)
        assertEquals("PSP", list(tv).findViewById<Toolbar>(R.id.tb)!!.title)
        // Every game in the opened list carries the same emuId, 3, so the list is limited to the
        // picked emulator.
        assertEquals(listOf(3, 3, 3), list(tv).adapter.snapshot().items.map { it.emuId })
        assertEquals(listOf("Block Drop 3", "Turbo Kart 18", "Storm Runner 33"), names(tv))
    }

    @Test
    fun allGamesComeInTwoPagesAndTheMenuFilterRequeries() {
        val server = StandIns.startServer()
        val tv = categoriesTab().key("DPAD_RIGHT").key("DPAD_RIGHT")
        // Two DPAD_RIGHT presses from the first row reach ll_all.
        assertEquals("ll_all", focusedId(tv))
        tv.key("DPAD_CENTER").wait(2000)
        assertEquals("All games", list(tv).findViewById<Toolbar>(R.id.tb)!!.title)
        // Thirty-six names mean a second page was loaded. The page-2 post confirms that request,
        // and the toolbar's page indicator starts at 1.
        assertEquals(36, names(tv).size)
        assertTrue(server.posts.any { it.second["action"] == "gamelist" && it.second["page"] == "2" })
        assertTrue(tv.texts().any { it.startsWith("ActionMenuItemView #pageIndicator: 1/") })
        // A tip under the toolbar tells the user that MENU opens the filter.
        val tip = list(tv).findViewById<TextView>(R.id.tv_tip)!!
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Press MENU on a game to reset its core or filter the list", tip.text.toString())

        // DPAD_DOWN moves focus into the grid so that MENU opens the game menu. Its second entry,
        // Filter games, opens the filter dialog.
        tv.key("DPAD_DOWN").key("MENU")
        assertTrue(tv.dialog is ListDialog)
        assertTrue(tv.texts().any { it.endsWith(": Reset core") } && tv.texts().any { it.endsWith(": Filter games") })
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        assertTrue(tv.dialog is FilterTypeAndLangDialog)
        // The list's own choice (all categories) comes preselected: unselect it, select Action.
        tv.key("DPAD_DOWN")
        // Focus must be on the preselected All option. OK unselects it and DPAD_RIGHT moves to
        // Action.
        assertTrue(tv.texts().contains("AppCompatButton #tv_options [focused]: All"))
        tv.key("DPAD_CENTER").key("DPAD_RIGHT")
        assertTrue(tv.texts().contains("AppCompatButton #tv_options [focused]: Action"))
        // OK selects Action.
        tv.key("DPAD_CENTER")
        // finish() presses DPAD_DOWN up to twelve times until the reset or finish button is
        // focused. If reset is focused, one DPAD_RIGHT moves to finish. Pressing finish must close
        // the dialog.
        fun finish() {
            repeat(12) { if (focusedId(tv) != "tv_reset" && focusedId(tv) != "tv_finish") tv.key("DPAD_DOWN") }
            if (focusedId(tv) == "tv_reset") tv.key("DPAD_RIGHT")
            assertEquals("tv_finish", focusedId(tv))
            tv.key("DPAD_CENTER").wait(2000)
            assertTrue(tv.dialog !is FilterTypeAndLangDialog)
        }
        finish()
        assertEquals(listOf("Star Runner 1", "Shadow Drop 11", "Storm Rally 21", "Moon Striker 31"), names(tv))
        // The latest gamelist request carries ACTION, which proves the filter went to the server
        // rather than only filtering what was already loaded.
        assertEquals("ACTION", server.posts.last { it.second["action"] == "gamelist" }.second["categoryid"])
        // All, picked beside Action, lifts the category filter again.
        tv.key("DPAD_DOWN").key("MENU").key("DPAD_DOWN").key("DPAD_CENTER")
        // Twelve DPAD_UP presses bring focus back to the top, and one DPAD_DOWN lands on All.
        // Selecting All beside the still-selected Action lifts the category filter.
        repeat(12) { tv.key("DPAD_UP") }
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        finish()
        // All 36 games are back.
        assertEquals(36, names(tv).size)

        // A list opened for a platform keeps it when a category is picked (the dialog offers no platform).
        tv.key("BACK").key("DPAD_LEFT").key("DPAD_DOWN")
        // DPAD_LEFT and DPAD_DOWN from the All tile focus the ll_md platform tile.
        assertEquals("ll_md", focusedId(tv))
        // This opens that platform's list and then its filter dialog through MENU and the second
        // menu entry.
        tv.key("DPAD_CENTER").wait(2000).key("DPAD_DOWN").key("MENU").key("DPAD_DOWN").key("DPAD_CENTER")
        // In the dialog, one DPAD_DOWN reaches All and OK unselects it; DPAD_DOWN and DPAD_RIGHT
        // then move to Racing.
        tv.key("DPAD_DOWN").key("DPAD_CENTER").key("DPAD_DOWN").key("DPAD_RIGHT")
        assertTrue(tv.texts().contains("AppCompatButton #tv_options [focused]: Racing"))
        tv.key("DPAD_CENTER")
        finish()
        // A single game matches both the platform and Racing, so the platform choice survived the
        // category pick.
        assertEquals(listOf("Star Runner 25"), names(tv))
    }

    @Test
    fun theFilterShowsThePickedOptions() {
        StandIns.startServer()
        val tv = categoriesTab().key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_CENTER").wait(2000)
        tv.key("DPAD_DOWN").key("MENU").key("DPAD_DOWN").key("DPAD_CENTER")
        // the option's fill: the preselected All, then Action plain, then Action picked, both away from the focus
        fun fill(text: String) = ArrayList<View>().also { tv.dialog!!.window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .first { it.isShown }.let { (it.background.current as GradientDrawable).color!!.defaultColor }
        // DPAD_DOWN focuses All, and two DPAD_RIGHT presses move past Action. Both the selected
        // All and the unselected Action are now away from focus when their fills are read.
        tv.key("DPAD_DOWN").key("DPAD_RIGHT").key("DPAD_RIGHT")
        val (all, plain) = fill("All") to fill("Action")
        // A selected option and an unselected one are filled in different colours.
        assertTrue(all != plain)
        // DPAD_LEFT back to Action, OK selects it, and DPAD_RIGHT moves off it again, so its fill
        // is read without focus.
        tv.key("DPAD_LEFT").key("DPAD_CENTER").key("DPAD_RIGHT")
        // Once picked, Action takes the same fill as the selected All.
        assertEquals(all, fill("Action"))
    }
}
