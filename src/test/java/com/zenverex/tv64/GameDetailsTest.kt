/*
 * Drives the game details screen through a TvDriver on a landscape TV-sized configuration. The
 * server started by StandIns records each post as a path plus a parameter map, and the tests
 * assert on those records. Helpers open the screen by game id, wait on a condition in real time,
 * and find the RecyclerView of the tab now showing so tests can focus its children and press keys.
 * The tests cover the gameinfo request and the rendered texts, the wrapping screenshot preview,
 * related-game navigation, favourites behind a QR sign-in, like and share from the toolbar, and
 * bug feedback for non-VIP and VIP users.
 */
package com.zenverex.tv64

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.activities.GameDetailsActivity
import com.zenverex.emulator64.activities.GameListActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.PreviewActivity
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.dialogs.LoginQrDialog
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A game's details with the stand-in's game info (stubs/standin/data/clientapi/gameinfo.gameid=*.json) and favourites. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class GameDetailsTest : AppTest() {

    /**
     * Passes the id as the "gameId" extra and waits a second so the gameinfo reply can fill the
     * screen. The cast assumes this activity is on top, and it throws ClassCastException
     * otherwise.
     */
    private fun details(tv: TvDriver, gameId: String): GameDetailsActivity {
        tv.launch(Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity::class.java).putExtra("gameId", gameId)).wait(1000)
        return tv.top as GameDetailsActivity
    }

    /** Lets the app run (its QR polls take real time) until [done], at most [seconds]. */
    private fun until(tv: TvDriver, seconds: Int, done: () -> Boolean): Boolean {
        // The sign-in poll runs on wall-clock time, so the loop is bounded by System time rather
        // than by a count of steps. done() is checked once more after the loop, so a condition met
        // during the final wait still counts.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) tv.wait(500)
        return done()
    }

    /**
     * Depth-first search that returns v itself if it is a RecyclerView, otherwise the first hit
     * among its children in index order. Returns null for a leaf view or a tree with no list.
     */
    private fun findList(v: View): RecyclerView? =
        v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    /** The recycler view of the details tab now shown. */
    private fun tabList(tv: TvDriver): RecyclerView {
        val d = tv.top as GameDetailsActivity
        // Several tab fragments can be attached at once, so the last resumed one is taken as the
        // page in view. requireView throws if that page has no view, and the !! below fails if the
        // page holds no list.
        val page = d.supportFragmentManager.fragments.last { it.isResumed }.requireView()
        return findList(page)!!
    }

    private fun selectTab(tv: TvDriver, text: String) {
        // Tabs are matched on exact text, and first throws if no tab carries it. Focusing the tab
        // view and pressing centre selects it as a remote would, and the second of waiting lets
        // the page load.
        val tl = tv.top!!.findViewById<TabLayout>(R.id.tl)!!
        (0 until tl.tabCount).map { tl.getTabAt(it)!! }.first { it.text == text }.view.requestFocus()
        tv.key("DPAD_CENTER").wait(1000)
    }

    @Test
    fun aGameOfTheListOpensItsDetails() {
        // Each test starts its own server. Its posts list keeps requests in order, so the asserts
        // search it from the end with last.
        val server = StandIns.startServer()
        val tv = home()
        // From home, the latest-online entry opens the game list. One step right and centre then
        // opens a game, and the last gameinfo post shows which id was asked for.
        tv.top!!.findViewById<View>(R.id.ll_latest_online)!!.requestFocus()
        tv.key("DPAD_CENTER").wait(1500)
        assertTrue(tv.top is GameListActivity)
        tv.key("DPAD_RIGHT").key("DPAD_CENTER").wait(1500)
        assertTrue(tv.top is GameDetailsActivity)
        assertEquals("1002", server.posts.last { it.second["action"] == "gameinfo" }.second["gameid"])
        // Each entry of tv.texts() has the form "Type #id: text", so contains matches the view id
        // and its value together.
        val texts = tv.texts()
        for (t in listOf("#tv_name: Pixel Kart 2 - 1002", "#tv_type: PS | Sports", "#tv_size: ja | 1", "#tv_from: From: Retro Club"))
            assertTrue(t, texts.any { it.contains(t) })
        // The rating is read from the RatingBar itself, because it does not appear among the text
        // lines.
        assertEquals(4.5f, tv.top!!.findViewById<RatingBar>(R.id.tv_rating)!!.rating)
        // the download button shows the code's own state for a game not downloaded
        assertTrue(texts.any { it.contains("#btn_download") })
        // tabs: screenshots, related games, introduction
        val tl = tv.top!!.findViewById<TabLayout>(R.id.tl)!!
        // Order matters here: selectTab below relies on these exact labels.
        assertEquals(listOf("Screenshots", "Related games", "Introduction"), (0 until tl.tabCount).map { tl.getTabAt(it)!!.text })
        selectTab(tv, "Introduction")
        // endsWith pins the whole description after the "#tv_desc: " prefix.
        assertTrue(tv.texts().any { it.endsWith("#tv_desc: Pixel Kart 2: A classic from the arcades, now on your TV.") })
    }

    @Test
    fun aScreenshotOpensThePreviewThatMovesAndWrapsAndARelatedGameOpensItsDetails() {
        val server = StandIns.startServer()
        val tv = home()
        details(tv, "1001")
        var shots: RecyclerView? = null
        // Screenshots load asynchronously, so the tab's list is re-read up to 20 times, with a
        // half-second wait whenever fewer than two items are laid out. The count of 3 below comes
        // from the adapter, so items not laid out still count.
        repeat(20) { shots = tabList(tv); if ((shots?.childCount ?: 0) < 2) tv.wait(500) }
        assertEquals(3, shots!!.adapter!!.itemCount)
        // Child 1 is the second shot, which is why the preview title reads "2/3" and imagePaths[1]
        // holds shot2.
        shots!!.getChildAt(1).requestFocus()
        tv.key("DPAD_CENTER").wait(500)
        assertTrue(tv.top is PreviewActivity)
        fun title() = tv.top!!.findViewById<Toolbar>(R.id.tb)!!.title.toString()
        assertEquals("2/3", title())
        // The image URL is built on the server's baseUrl, so it follows whatever port that server
        // took.
        assertEquals("${server.baseUrl}img/shot2.png", (tv.top as PreviewActivity).imagePaths[1])
        // Right moves from 2/3 to 3/3, right again wraps to 1/3, and left from 1/3 wraps back to
        // 3/3.
        assertEquals("3/3", tv.key("DPAD_RIGHT").let { title() })
        assertEquals("1/3", tv.key("DPAD_RIGHT").let { title() })
        assertEquals("3/3", tv.key("DPAD_LEFT").let { title() })
        tv.key("BACK")
        assertTrue(tv.top is GameDetailsActivity)

        selectTab(tv, "Related games")
        val related = tabList(tv)
        // The local texts helper strips the "Type #id: " prefix, so contains compares whole values
        // here.
        assertTrue(texts(tv).contains("Block Drop 3 - 1003"))
        related.getChildAt(1).requestFocus()
        tv.key("DPAD_CENTER").wait(1500)
        // Opening the related item sends a new gameinfo post for 1003, and the screen then shows
        // that game's name.
        assertEquals("1003", server.posts.last { it.second["action"] == "gameinfo" }.second["gameid"])
        assertTrue(tv.texts().any { it.contains("#tv_name: Block Drop 3 - 1003") })
    }

    /**
     * substringAfter keeps what follows the first ": ". A line without that separator is returned
     * whole, and a value that itself holds ": " keeps its later part.
     */
    private fun texts(tv: TvDriver) = tv.texts().map { it.substringAfter(": ") }

    @Test
    fun theFavouriteAsksToSignInThenTogglesForTheSignedInUser() {
        val server = StandIns.startServer()
        val tv = home()
        details(tv, "1004")
        val button = { tv.top!!.findViewById<android.widget.Button>(R.id.btn_favorite)!! }
        button().requestFocus()
        tv.key("DPAD_CENTER")
        assertTrue(tv.dialog is LoginQrDialog)
        // Without a signed-in user the press opens the QR dialog, and no favourite change reaches
        // the server.
        assertTrue(server.posts.none { it.second["action"] == "favoriteupdate" })
        // what a phone scan does: the dialog's poll sees the sign-in and closes
        server.accounts.control("login", MMKVUtils2.userInfo.uid!!)
        assertTrue(until(tv, 12) { tv.dialog == null })

        Thread.sleep(1100)
        button().requestFocus()
        tv.key("DPAD_CENTER")
        // The toggle shows up both in the button label and in a toast.
        assertEquals("In favorites", button().text.toString())
        assertTrue(tv.toasts().contains("Added to favorites"))
        tv.key("BACK")
        details(tv, "1004")
        assertEquals("In favorites", button().text.toString())
        // Reopening the details reads the state back through a favoritecheck post for the same
        // game, so the label survives the round trip.
        assertEquals("1004", server.posts.last { it.second["action"] == "favoritecheck" }.second["gameid"])
        button().requestFocus()
        tv.key("DPAD_CENTER")
        assertEquals("Favorite", button().text.toString())
        assertTrue(tv.toasts().contains("Removed from favorites"))
    }

    @Test
    fun likeAndShareFromTheToolbar() {
        val server = StandIns.startServer()
        val tv = home()
        val d = details(tv, "1005")
        assertTrue(d.findViewById<Toolbar>(R.id.tb)!!.menu.findItem(R.id.like).isVisible)
        val menu = d.findViewById<Toolbar>(R.id.tb)!!.menu
        // The like count sits in the menu item title; one like raises it from 12 to 13 once the
        // app settles.
        assertEquals("Likes: 12", menu.findItem(R.id.like).title.toString())
        menu.performIdentifierAction(R.id.like, 0)
        tv.settle()
        assertEquals("Likes: 13", menu.findItem(R.id.like).title.toString())
        val digg = server.posts.last { it.second["action"] == "submitdigg" }.second
        // The like is sent as a submitdigg post with model "comment", the game id and digg "good".
        assertEquals(listOf("comment", "1005", "good"), listOf(digg["model"], digg["gameid"], digg["digg"]))

        menu.performIdentifierAction(R.id.share, 0)
        // nextStartedActivity takes the chooser intent that share started. The chooser wraps an
        // ACTION_SEND intent in EXTRA_INTENT.
        val chooser = shadowOf(d).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
    }

    @Test
    fun bugFeedbackOffersVipToOthersThanVips() {
        val server = StandIns.startServer()
        val tv = home()
        details(tv, "1006")
        report(tv)
        // For a user without VIP, the report opens an auto-size dialog that is neither the login
        // nor the grid dialog. It offers an ok button, and no feedback is posted.
        assertTrue(tv.dialog is BaseDialogAutoSize && tv.dialog !is LoginQrDialog && tv.dialog !is GridDialog)
        assertTrue(tv.texts().any { it.contains("#btn_ok") })
        assertTrue(server.posts.none { it.first.contains("gamefeedback") })
    }

    @Test
    fun aVipSendsTheBugFeedback() {
        val server = StandIns.startServer()
        val uid = "100001"
        // The account flags are set on the server before the app starts, so the VIP state holds
        // from the first screen.
        server.accounts.control("login", uid)
        server.accounts.control("vip", uid)
        val tv = home()
        details(tv, "1006")
        report(tv)
        // it.first is the request path; the feedback is sent in the background, so the wait is
        // bounded in real time.
        assertTrue(until(tv, 10) { server.posts.any { it.first == "api/index/gamefeedback" } })
        tv.wait(500)
        assertTrue(tv.toasts().any { it.startsWith("Done") })
    }

    /** The bug-feedback button, its dialog's second type chosen. */
    private fun report(tv: TvDriver) {
        tv.top!!.findViewById<View>(R.id.iv_bug_feedback)!!.requestFocus()
        tv.key("DPAD_CENTER")
        assertTrue(tv.dialog is GridDialog)
        assertTrue(tv.texts().any { it.endsWith(": Report a problem") })
        // The dialog's list is found from its window's decor view, and child 1, the second type,
        // is clicked directly rather than reached by keys.
        findList(tv.dialog!!.window!!.decorView)!!.getChildAt(1).performClick()
        tv.wait(1000)
    }
}
