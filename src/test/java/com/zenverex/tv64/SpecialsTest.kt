package com.zenverex.tv64

import android.content.Intent
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.SpecialActivity
import com.zenverex.emulator64.activities.SpecialInfoActivity
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Special tab and the specials screens, with the stand-in's specials (stubs/standin/data/clientapi/special*.json). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class SpecialsTest : AppTest() {

    /** From the launcher to the home screen: the privacy notice (once it shows) agreed to. */
    private fun home(): TvDriver {
        val tv = TvDriver().launch()
        // Polls up to 50 times with 200 ms of app time each, so the notice has up to 10 s to show
        // before the assertion fails.
        repeat(50) { if (tv.dialog !is PrivacyNoticeDialog) tv.wait(200) }
        assertTrue(tv.dialog is PrivacyNoticeDialog)
        // DPAD_CENTER presses the focused button, which agrees, and the 2 s wait lets start-up go
        // on.
        tv.key("DPAD_CENTER").wait(2000)
        // Up to 20 more polls of 500 ms for MainActivity to come on top.
        repeat(20) { if (tv.top !is MainActivity) tv.wait(500) }
        assertTrue(tv.top is MainActivity)
        return tv
    }

    @Test
    fun theSpecialTabOpensTheChosenSpecialsGames() {
        val server = StandIns.startServer()
        // One DPAD_RIGHT moves from the first tab to the second, Specials.
        val tv = home().key("DPAD_RIGHT")
        assertTrue(tv.texts().containsAll(listOf("MaterialTextView #tv_desc: Arcade games", "MaterialTextView #tv_desc: Think first")))

        // three columns: down from the tabs lands on the middle one
        tv.key("DPAD_DOWN")
        // A focused group is listed once with its children's texts joined after the colon.
        assertTrue(tv.texts().contains("FrameLayout [focused]: Play together"))
        tv.key("DPAD_CENTER").wait(1000)
        assertTrue(tv.top is SpecialInfoActivity)
        val texts = tv.texts()
        assertTrue(texts.contains("AppCompatTextView: Play together"))
        assertTrue(texts.contains("MaterialTextView #tv_name: Double Dragon Duo - 2026"))
        assertTrue(texts.none { it.contains("Star Runner") })
        assertTrue(server.posts.any { it.second["action"] == "specialinfo" && it.second["id"] == "22" && it.second["page"] == "1" })
    }

    @Test
    fun theSpecialListShowsEachSpecialAndOpensOne() {
        val server = StandIns.startServer()
        val tv = home()
        // SpecialActivity is opened by explicit intent, after home() has agreed to the notice.
        tv.launch(Intent(RuntimeEnvironment.getApplication(), SpecialActivity::class.java))
        val texts = tv.texts()
        for (name in listOf("Weekly picks", "Two-player classics", "Arcade corner", "Puzzle time", "Retro racers", "Hidden gems"))
            assertTrue(name, texts.contains("RTextView #tv_name: $name"))
        assertTrue(server.posts.any { it.second["action"] == "special" })

        // Two rights then centre open the special two steps right of where focus starts, so the
        // latest specialinfo request must carry id 23.
        tv.key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_CENTER").wait(1000)
        assertTrue(tv.top is SpecialInfoActivity)
        assertEquals("23", server.posts.last { it.second["action"] == "specialinfo" }.second["id"])
        assertTrue(tv.texts().contains("AppCompatTextView: Arcade games"))
    }
}
