package com.zenverex.tv64

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.activities.GameDetailsActivity
import com.zenverex.emulator64.activities.SearchActivity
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

/** Search from the home screen's search button: the on-screen keys, the hot words, the paged results, a result's details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class SearchTest : AppTest() {

    /** Agrees to the notice, goes up to the tabs and left to the search button, opens it; focus starts on Clean. */
    private fun openSearch(): TvDriver {
        val tv = home()
        tv.key("DPAD_UP").key("DPAD_LEFT").key("DPAD_CENTER").settle()
        assertTrue(tv.top is SearchActivity)
        return tv
    }

    /** From Clean: up to C, up to D, left to S, type it; up to W, right to T, type it. */
    private fun typeST(tv: TvDriver) {
        tv.key("DPAD_UP").key("DPAD_UP").key("DPAD_LEFT").key("DPAD_CENTER")
        tv.key("DPAD_UP").key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_CENTER").settle()
    }

    private fun resultList(tv: TvDriver) =
        (tv.top as SearchActivity).resultFragment!!.requireView().findViewById<RecyclerView>(R.id.rv)!!

    @Test
    fun theKeysTypeAKeywordAndTheResultsComePageByPage() {
        val server = StandIns.startServer()
        val tv = openSearch()
        assertTrue(tv.texts().containsAll(listOf("MaterialTextView: Star", "MaterialTextView: Kart", "MaterialTextView: Puzzle")))

        typeST(tv)
        assertTrue(tv.texts().contains("AppCompatEditText #ed_input: ST"))
        assertTrue(server.posts.any { it.second["action"] == "gamelist" && it.second["ucpinyin"] == "ST" })
        assertTrue(tv.texts().contains("MaterialTextView #tv_tip: Results for ST"))
        val rv = resultList(tv)
        assertTrue(rv.adapter!!.itemCount >= 30)
        assertTrue(tv.texts().any { it.contains("Star Runner") })

        // scrolling to the end of the first page asks for the second
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        tv.settle()
        assertEquals(38, rv.adapter!!.itemCount)
        assertTrue(server.posts.any { it.second["ucpinyin"] == "ST" && it.second["page"] == "2" })
    }

    @Test
    fun aResultOpensTheGamesDetails() {
        val server = StandIns.startServer()
        val tv = openSearch()
        val opened = ArrayList<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { opened += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        typeST(tv)
        // the results take the focus, the first one first
        assertTrue(tv.texts().any { it.startsWith("ConstraintLayout [focused]: Star Runner") })
        tv.key("DPAD_CENTER").settle()
        // the details screen opens for that game and asks the server for it (its content is not part of search)
        val details = opened.filterIsInstance<GameDetailsActivity>().single()
        assertEquals("3001", details.intent.getStringExtra("gameId"))
        assertTrue(server.posts.any { it.second["action"] == "gameinfo" && it.second["gameid"] == "3001" })
    }

    @Test
    fun aKeywordWithNoResultShowsTheEmptyStateAndAShortOneTheHotWords() {
        StandIns.startServer()
        val tv = openSearch()
        val search = tv.top as SearchActivity
        // the hot word Ninja: no game has it
        val hot = search.tipFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_hot)!!
        hot.findViewHolderForAdapterPosition(2)!!.itemView.requestFocus()
        tv.key("DPAD_CENTER").settle()
        assertTrue(tv.texts().contains("MaterialTextView #tv_tip: Results for Ninja"))
        assertEquals(0, resultList(tv).adapter!!.itemCount)
        assertTrue(tv.texts().contains("MaterialTextView #tv_content: No data"))

        // one letter typed with the keys runs no query and shows the hot words again
        search.binding.rv.findViewHolderForAdapterPosition(21)!!.itemView.requestFocus()
        tv.key("DPAD_CENTER").settle()
        assertTrue(tv.texts().contains("AppCompatEditText #ed_input: S"))
        assertTrue(search.resultFragment!!.isHidden)
        assertTrue(!search.tipFragment!!.isHidden)
        assertTrue(tv.texts().contains("MaterialTextView: Ninja"))
    }
}
