package com.zenverex.tv64

import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.TestActivity
import com.zenverex.emulator64.fragment.BattleFragment
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start from the launcher: privacy notice, start-up tasks against the server, the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StartUpTest : AppTest() {

    @Test
    fun agreeingReachesTheHomeScreenWithFiveTabsTheRemoteMovesAcross() {
        val server = StandIns.startServer()
        val tv = notice(TvDriver().launch())
        assertTrue(tv.dialog is PrivacyNoticeDialog)

        // After agreeing, the test polls up to 20 times at 500 ms each for MainActivity.
        tv.key("DPAD_CENTER").settle()
        repeat(20) { if (tv.top !is MainActivity) tv.wait(500) }
        val main = tv.top as MainActivity
        val tabs = main.findViewById<TabLayout>(R.id.tl)!!
        assertEquals(listOf("Recommended", "Specials", "Categories", "Manage", "Mine"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(server.posts.any { it.second["action"] == "register" })

        // From Recommended at position 0, two rights select position 2, Categories.
        tv.key("DPAD_RIGHT").key("DPAD_RIGHT")
        assertEquals(2, tabs.selectedTabPosition)

        // BACK on the home screen asks before leaving, with an Exit button.
        tv.key("BACK")
        assertTrue(tv.texts().contains("AppCompatButton #btn_exit: Exit"))
    }

    @Test
    fun refusingThePrivacyNoticeEndsTheApp() {
        StandIns.startServer()
        val tv = notice(TvDriver().launch())
        tv.key("DPAD_LEFT").key("DPAD_CENTER")
        // TvDriver drops finished activities from its stack, so top is either null or still
        // finishing.
        assertTrue(tv.top == null || tv.top!!.isFinishing)
    }

    @Test
    fun withTheServerDownStartUpEndsWithItsMessage() {
        // The server setting still points at the local port, where nothing answers, so connecting
        // fails.
        StandIns.stopServer()
        val tv = notice(TvDriver().launch()).key("DPAD_CENTER").wait(9000)
        // TvDriver's security manager sets exitRequested when the app's own code tries to end the
        // JVM, and this polls up to 10 s more.
        repeat(20) { if (!TvDriver.exitRequested) tv.wait(500) }
        assertTrue(tv.toasts().any { it.startsWith("The app will close in 5 seconds: Failed to connect to /127.0.0.1") })
        assertTrue(TvDriver.exitRequested)
    }

    /** The screens nothing in the app opens open from an explicit intent: TestActivity, and the fragments it hosts. */
    @Test
    fun theScreensNothingOpensOpenFromAnExplicitIntent() {
        // BattleFragment is not an activity, so openScreen hosts it in an empty TestActivity.
        val tv = TvDriver().openScreen("com.zenverex.emulator64.fragment.BattleFragment")
        assertTrue(tv.top is TestActivity)
        // single() fails if none, or more than one, BattleFragment was added.
        val fragment = (tv.top as TestActivity).supportFragmentManager.fragments.filterIsInstance<BattleFragment>().single()
        assertTrue(fragment.isResumed && fragment.view!!.isShown)
        // the Wi-Fi Direct send screen, which no file server hands a transfer: it tells that it is starting
        tv.openScreen("com.zenverex.emulator64.fragment.SendFileFragment")
        // Passing the texts as the message shows what the screen held if the assertion fails.
        assertTrue(tv.texts().toString(), tv.texts().contains("MaterialTextView #tv_log: Initializing"))
    }
}
