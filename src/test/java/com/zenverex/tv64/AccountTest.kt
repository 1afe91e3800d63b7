/*
 * Drives the TV app through a Robolectric-run TvDriver to check the account flows reached from the
 * Manage tab: QR sign-in and sign-out, the favourites list and its removal menu, the VIP page, and
 * VIP code redemption. Each test starts a local CatalogueServer and reaches its screen with remote
 * key presses. Sign-ins, payments and redemptions happen only through server.accounts.control, so
 * the app's own polling must notice them. Helpers count the server's recorded posts per path to
 * prove whether a poll happened, and read the screen through the driver's text dump.
 */
package com.zenverex.tv64

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.activities.GameDetailsActivity
import com.zenverex.emulator64.activities.GameFavoriteActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.OpenVipActivity
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.dialogs.LoginQrDialog
import com.zenverex.emulator64.dialogs.QrAlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.CatalogueServer

/**
 * Sign-in by QR, favourites, the VIP page and redeeming VIP by QR, from the Manage tab, against the stand-in's accounts
 * (stubs/standin/Accounts.kt): only the stand-in's control (what a phone scan or payment does) signs in or pays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class AccountTest : AppTest() {

    /** The device user the stand-in registers (stubs/standin/data/clientapi/user/register.json). */
    private val uid = "100001"

    /** From the launcher to the Manage tab: the privacy notice agreed to, three tabs to the right. */
    private fun manageTab(): TvDriver {
        // home() launches the app and agrees to the privacy notice. Three DPAD_RIGHT presses from
        // there land on the Manage tab, where every test in this class starts.
        val tv = home()
        return tv.key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT")
    }

    /** Focuses the view [id] of the top activity and presses OK on it. */
    private fun press(tv: TvDriver, id: Int): TvDriver {
        // The assertion fails early if the view is missing or refuses focus, instead of letting
        // DPAD_CENTER click whatever view still holds focus.
        assertTrue(tv.top!!.findViewById<View>(id)!!.requestFocus())
        return tv.key("DPAD_CENTER")
    }

    /** Lets the app run (its QR polls take real time) until [done], at most [seconds]. */
    private fun until(tv: TvDriver, seconds: Int, done: () -> Boolean): Boolean {
        // This uses wall-clock time because the polls run on real timers. done() is checked before
        // each half-second wait and once more after the deadline, so a change in the last wait
        // still counts. For example, seconds = 10 allows about twenty waits.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) tv.wait(500)
        return done()
    }

    /** Whether the screen shows the view [id] with [text]. */
    private fun shows(tv: TvDriver, id: String, text: String) = tv.texts().any { it.contains("#$id") && it.endsWith(": $text") }

    /** The game names the list shows (a tile reads "name - id"). */
    private fun names(tv: TvDriver) = tv.texts().filter { it.contains("#tv_name") }.map { it.substringAfter(": ").substringBefore(" - ") }

    /**
     * The lock on posts is held while counting because the app's requests can add to the list
     * while the test reads it. Each post pairs a path with its form fields.
     */
    private fun polls(server: CatalogueServer, path: String) = synchronized(server.posts) { server.posts.count { it.first == path } }

    @Test
    fun signInByQrShowsTheUserOnTheManageTabAndSignOutSignsOut() {
        val server = StandIns.startServer()
        val tv = manageTab()
        assertTrue(shows(tv, "tv_please_login", "Not signed in"))
        press(tv, R.id.btn_login)
        assertTrue(tv.dialog is LoginQrDialog)
        assertTrue(shows(tv, "iv_title", "Scan with your phone to sign in"))
        // the dialog polls the user's status; the stand-in answers "not signed in" until its control confirms
        val before = polls(server, "index/index/user")
        // At least one new user-status poll must arrive while the account is unconfirmed, and the
        // dialog must still be open after it.
        assertTrue(until(tv, 10) { polls(server, "index/index/user") > before })
        assertTrue(tv.dialog is LoginQrDialog)

        // The uid is read from the app's stored user, the one it registered at start-up. Once the
        // server confirms that uid, the dialog's next poll closes it.
        server.accounts.control("login", MMKVUtils2.userInfo.uid!!)
        assertTrue(until(tv, 10) { tv.dialog == null })
        // The tab now shows the guest name built from the uid, and the plain member tier.
        assertTrue(shows(tv, "tv_user_name_2", "Guest 100001"))
        assertTrue(shows(tv, "tv_vip_tip_top2", "Member"))
        assertFalse(tv.texts().any { it.contains("Not signed in") })

        press(tv, R.id.btn_log_out2)
        assertTrue(tv.toasts().contains("Signed out"))
        // Sign-out is checked on the server side too: there must be a logout post carrying the
        // registered uid.
        assertTrue(server.posts.any { it.first == "index/index/logout" && it.second["uid"] == uid })
        assertTrue(shows(tv, "tv_please_login", "Not signed in"))
    }

    @Test
    fun favouritesListTheSignedInUsersFavouritesAndMenuRemovesOne() {
        val server = StandIns.startServer()
        // Here the account is confirmed before the app even launches, so no QR dialog is driven in
        // this test.
        server.accounts.control("login", uid)
        val tv = manageTab()
        // the favourite calls of the game details screen, as the app makes them
        runBlocking { for (game in listOf("1003", "1007", "1012")) getV1Service().favoriteUpdate(game) }
        // The one-second wait lets the favourites screen load its first page from the server
        // before its names are read.
        press(tv, R.id.ll_collection).wait(1000)
        assertTrue(tv.top is GameFavoriteActivity)
        // newest first
        assertEquals(listOf("Sky Fist 12", "Moon Striker 7", "Block Drop 3"), names(tv))
        // The list is requested as page 1 for the signed-in uid.
        assertTrue(server.posts.any { it.second["action"] == "favoritelist" && it.second["page"] == "1" && it.second["uid"] == uid })

        // Focus goes onto the first tile, the newest favourite, so MENU acts on game 1012.
        assertTrue(tv.top!!.findViewById<RecyclerView>(R.id.rv)!!.getChildAt(0).requestFocus())
        tv.key("MENU")
        assertTrue(tv.dialog is ListDialog)
        assertTrue(tv.texts().any { it.endsWith(": Remove favorite") })
        // DPAD_CENTER picks the dialog's focused entry, the Remove favorite item just checked.
        tv.key("DPAD_CENTER").wait(1000)
        assertTrue(tv.toasts().contains("Added to favorites"))
        // The removal is sent as a favoriteupdate post for the focused game's id, the same call
        // the test used to add the favourites.
        assertEquals("1012", server.posts.last { it.second["action"] == "favoriteupdate" }.second["gameid"])
        // The list refreshes without the removed game, keeping the newest-first order.
        assertEquals(listOf("Moon Striker 7", "Block Drop 3"), names(tv))
    }

    @Test
    fun aFavouriteAddedOnTheDetailsAfterTheConfirmedSignInShowsInFavourites() {
        val server = StandIns.startServer()
        val tv = home()
        // From home, DPAD_DOWN and OK open the first game's details; this is the game the
        // favourites list later shows.
        tv.key("DPAD_DOWN").key("DPAD_CENTER").wait(1500)
        assertTrue(tv.top is GameDetailsActivity)
        // While signed out, the favourite button opens the QR sign-in instead of adding.
        press(tv, R.id.btn_favorite)
        assertTrue(tv.dialog is LoginQrDialog)
        // The sign-in is confirmed on the server while the dialog polls. When the dialog closes,
        // the same button is pressed again and this time it adds the favourite.
        server.accounts.control("login", uid)
        assertTrue(until(tv, 12) { tv.dialog == null })
        press(tv, R.id.btn_favorite)
        assertTrue(tv.toasts().contains("Added to favorites"))

        // BACK leaves the details, DPAD_UP returns to the tab row, and three DPAD_RIGHT presses
        // reach Manage.
        tv.key("BACK").key("DPAD_UP").key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT")
        press(tv, R.id.ll_collection).wait(1000)
        assertTrue(tv.top is GameFavoriteActivity)
        // Only the game added from the details screen is listed.
        assertEquals(listOf("Star Runner 1"), names(tv))
    }

    @Test
    fun theVipPageShowsAQrPerFocusedPlanPollsAndSucceedsOnlyOncePaid() {
        val server = StandIns.startServer()
        server.accounts.control("login", uid)
        val tv = manageTab()
        press(tv, R.id.btn_open_vip).wait(1000)
        assertTrue(tv.top is OpenVipActivity)
        assertTrue(shows(tv, "tv_user_name", "Guest 100001"))
        // Both ends of the plan list show. The first plan is focused on arrival, so the QR price
        // and payment hint shown belong to it.
        assertTrue(shows(tv, "tv_title", "1 month") && shows(tv, "tv_title", "12 months"))
        assertTrue(shows(tv, "tv_qr_price", "Price: ¥15"))
        assertTrue(shows(tv, "tv_vip_tip_top4", "Scan with Alipay to pay"))
        // Moving to the next plan replaces both the price and the payment hint.
        tv.key("DPAD_RIGHT")
        assertTrue(shows(tv, "tv_qr_price", "Price: ¥40"))
        assertTrue(shows(tv, "tv_vip_tip_top4", "Scan with Alipay or WeChat to pay"))

        // unpaid: the page keeps polling and shows no success
        val before = polls(server, "index/index/user")
        // The page waits twelve seconds of real time unpaid. The user poll must have run at least
        // once, and the page must neither have left nor opened a dialog.
        tv.wait(12000)
        assertTrue(polls(server, "index/index/user") > before)
        assertTrue(tv.top is OpenVipActivity && tv.dialog == null)

        // Payment is confirmed on the server. Four seconds give the next poll time to see it and
        // show the success message.
        server.accounts.control("vip", uid)
        tv.wait(4000)
        assertTrue(tv.texts().any { it.contains("Payment success") })
        // OK on the success message leads back to MainActivity, whose Manage tab now shows the VIP
        // tier and an expiry line.
        tv.key("DPAD_CENTER")
        assertTrue(until(tv, 5) { tv.top is MainActivity })
        assertTrue(shows(tv, "tv_vip_tip_top3", "VIP member"))
        assertTrue(tv.texts().any { it.contains("#tv_remaining_time: VIP until") })
    }

    @Test
    fun exchangeShowsItsQrAndPollsUntilTheCodeIsRedeemed() {
        val server = StandIns.startServer()
        server.accounts.control("login", uid)
        val tv = manageTab()
        press(tv, R.id.btn_exchange2)
        assertTrue(tv.dialog is QrAlertDialog)
        assertTrue(shows(tv, "iv_title", "Redeem a VIP code"))
        // The dialog polls forexchange. The counter field of its first poll must begin with the
        // user's uid.
        assertTrue(until(tv, 10) { polls(server, "index/index/forexchange") > 0 })
        assertTrue(server.posts.first { it.first == "index/index/forexchange" }.second["counter"]!!.startsWith(uid))
        assertTrue(tv.dialog is QrAlertDialog)
        // Until the code is redeemed, the tab still shows the plain member tier.
        assertTrue(shows(tv, "tv_vip_tip_top2", "Member"))

        // A redemption on the server ends the polling: the dialog closes, a toast confirms it and
        // the tab switches to VIP.
        server.accounts.control("exchange", uid)
        assertTrue(until(tv, 10) { tv.dialog == null })
        assertTrue(tv.toasts().contains("VIP code redeemed"))
        assertTrue(shows(tv, "tv_vip_tip_top3", "VIP member"))
    }

    @Test
    fun anUnsignedUserIsAskedToSignInBeforeFavouritesAndClosingTheDialogStopsItsPolling() {
        val server = StandIns.startServer()
        val tv = manageTab()
        // While signed out, favourites keeps MainActivity on top, opens the QR sign-in, and
        // requests no favourites list.
        press(tv, R.id.ll_collection)
        assertTrue(tv.top is MainActivity)
        assertTrue(tv.dialog is LoginQrDialog)
        assertFalse(server.posts.any { it.second["action"] == "favoritelist" })

        // Three DPAD_DOWN presses must end on the dialog's Cancel button; this is checked before
        // OK closes the dialog.
        tv.key("DPAD_DOWN").key("DPAD_DOWN").key("DPAD_DOWN")
        assertTrue(tv.dialog!!.currentFocus?.id == R.id.btn_cancel)
        tv.key("DPAD_CENTER")
        assertTrue(tv.dialog == null)
        // The count is taken after the dialog has closed.
        val after = polls(server, "index/index/user")
        // Six seconds of real time pass, and settle() lets pending work run, before the count is
        // taken again.
        Thread.sleep(6000)
        tv.settle()
        // An unchanged count shows that closing the dialog stopped its polling.
        assertEquals(after, polls(server, "index/index/user"))
        assertTrue(tv.top is MainActivity)
    }
}
