/*
 * Drives the home screen's Recommend tab with remote-control key presses and checks where each
 * tile and list button leads, judging both the screen that opens and the requests the server
 * recorded in its posts list. press returns to MainActivity before each step and then presses OK
 * on a chosen view, so every step starts from the home screen whatever the last one opened.
 * focusedId gives the focused view's resource entry name, which lets the tests assert where the
 * remote's focus is. Each test starts the server first, because the screens load their content
 * from it.
 */
package com.zenverex.tv64

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.emulator64.activities.GameDetailsActivity
import com.zenverex.emulator64.activities.GameListActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.SpecialInfoActivity
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Recommend tab: its tiles from the stand-in's base info (stubs/standin/data/clientapi/baseinfo.json) and its three lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class RecommendTest : AppTest() {

    /**
     * Null when nothing is focused or the focused view has no id (View.NO_ID); otherwise the entry
     * name, such as "fl_game_1".
     */
    private fun focusedId(tv: TvDriver): String? =
        tv.top!!.window.decorView.findFocus()?.let { v -> if (v.id == View.NO_ID) null else v.resources.getResourceEntryName(v.id) }

    /** Back on the home screen, the remote's focus put on [id], then OK pressed. */
    private fun press(tv: TvDriver, id: Int): TvDriver {
        // At most three BACK presses, each only while the top screen is not the home screen, so
        // none is sent once MainActivity is back on top.
        repeat(3) { if (tv.top !is MainActivity) tv.key("BACK") }
        assertTrue(tv.top is MainActivity)
        tv.top!!.findViewById<View>(id)!!.requestFocus()
        // The 1.5 s wait gives the opened screen time to fetch its content before the caller reads
        // it.
        return tv.key("DPAD_CENTER").wait(1500)
    }

    /**
     * The cast throws if the top screen is not a GameListActivity, so every use of list also
     * checks that the list opened.
     */
    private fun list(tv: TvDriver) = tv.top as GameListActivity

    @Test
    fun eachTileOpensWhatItsEntryNames() {
        val server = StandIns.startServer()
        // From the home screen's first focus, DOWN then LEFT lands on the first tile; the next
        // line asserts this.
        val tv = home().key("DPAD_DOWN").key("DPAD_LEFT")
        assertEquals("fl_game_1", focusedId(tv))
        // a special
        tv.key("DPAD_CENTER").wait(1500)
        assertTrue(tv.top is SpecialInfoActivity)
        assertTrue(tv.texts().contains("AppCompatTextView: Games of the week"))
        // Each post pairs a path with its parameter map; last picks the most recent specialinfo
        // request, so this checks the id this tile sent.
        assertEquals("21", server.posts.last { it.second["action"] == "specialinfo" }.second["id"])
        // a game not on this device: its details
        press(tv, R.id.fl_game_2)
        assertTrue(tv.top is GameDetailsActivity)
        assertEquals("1001", server.posts.last { it.second["action"] == "gameinfo" }.second["gameid"])
        assertTrue(tv.texts().any { it.contains("#tv_name: Star Runner 1") })
        // a keyword: the game list of that keyword
        press(tv, R.id.fl_game_4)
        assertEquals("Top ranking", list(tv).findViewById<Toolbar>(R.id.tb)!!.title)
        // snapshot() gives the paged adapter's loaded items in display order, so the assertion
        // also checks their order.
        assertEquals(listOf("Kart Rally", "Turbo Kart", "Kart Kingdom"), list(tv).adapter.snapshot().items.map { it.gameName })
        // the specials after the ads
        press(tv, R.id.fl_game_6)
        assertTrue(tv.top is SpecialInfoActivity)
        assertEquals("22", server.posts.last { it.second["action"] == "specialinfo" }.second["id"])
        // a frame without an entry does nothing
        press(tv, R.id.fl_game_7)
        assertTrue(tv.top is MainActivity)
    }

    @Test
    fun hotLatestAndLimitFreeOpenTheGameListInTwoColumns() {
        val server = StandIns.startServer()
        val tv = home()
        press(tv, R.id.ll_hot_ranking)
        assertEquals("Top ranking", list(tv).findViewById<Toolbar>(R.id.tb)!!.title)
        assertEquals("hot", server.posts.last { it.second["action"] == "gamelist" }.second["rank"])
        assertEquals("Star Runner 1", list(tv).adapter.snapshot().items.first().gameName)
        val rv = list(tv).findViewById<RecyclerView>(R.id.rv)!!
        // A span count of 2 means a two-column grid.
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        // two tiles side by side
        assertEquals(rv.getChildAt(0).top, rv.getChildAt(1).top)
        // right is exclusive, so left > right - 1 means left >= right: the second tile starts at
        // or after the first one's right edge, touching edges allowed.
        assertTrue(rv.getChildAt(1).left > rv.getChildAt(0).right - 1)

        press(tv, R.id.ll_latest_online)
        assertEquals("Latest", list(tv).findViewById<Toolbar>(R.id.tb)!!.title)
        assertEquals("new", server.posts.last { it.second["action"] == "gamelist" }.second["rank"])
        // Only checks that more than 20 items loaded, not which ones.
        assertTrue(list(tv).adapter.snapshot().items.size > 20)

        press(tv, R.id.ll_limit_free)
        assertEquals("Free for a limited time", list(tv).findViewById<Toolbar>(R.id.tb)!!.title)
        assertEquals("1", server.posts.last { it.second["action"] == "gamelist" }.second["carfree"])
        assertEquals(listOf("Neon Rally 5", "Turbo Quest 6", "Moon Striker 7"), list(tv).adapter.snapshot().items.map { it.gameName })
    }
}
