/*
 * Gives channel apps a shared set of behaviour for launching, downloading and showing games, and
 * for building the main screen. Game requests are passed on to XJUtils, XJUtils2 and DlHelper. The
 * main screen comes from a fixed list of emulator groups, five tab titles and a five-page pager
 * adapter. createTabs and MainPageAdapter list their five entries in the same order (recommend,
 * special, classify, manage, then my/game), so adding or moving a page means changing both.
 */
package com.zenverex.emulator64.channel.commonImpl

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.Emu
import com.valranex.common.channel.IChannelApp
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.GameLaunchTask
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.fragment.BaseTabFragment
import com.zenverex.emulator64.fragment.ClassifyFragment
import com.zenverex.emulator64.fragment.GameFragment
import com.zenverex.emulator64.fragment.ManageFragment
import com.zenverex.emulator64.fragment.RecommendFragment
import com.zenverex.emulator64.fragment.SpecialFragment
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.view.TvTabLayout
import com.zenverex.tv64.R

abstract class AbsChannelApp : IChannelApp {
    /**
     * The channel id is a file path: dl_game32.json under PathUtils2.keysDir.
     */
    override fun getChannelId(): String = PathUtils2.keysDir + "/dl_game32.json"

    override fun launchGame(gameId: String, emuCore: String?, archivePath: String?, extractGame: Boolean, block: (() -> Unit)?) {
        // The launch is wrapped in a GameLaunchTask and run through requestStorageWithDefault, so
        // it goes ahead only as that call allows; a null emuCore becomes an empty string.
        XJUtils.requestStorageWithDefault(GameLaunchTask(gameId, archivePath, emuCore.orEmpty(), extractGame, block), 3)
    }

    override fun startGameDownload(
        game: DlGame,
        emuCore: String,
        archivePath: String,
        onSuccess: (() -> Unit)?
    ) {
        // Throws NullPointerException when emuId is null. onSuccess runs only after startGame
        // returns without throwing.
        XJUtils2.startGame(game.gameId, game.emuId!!, emuCore, archivePath)
        onSuccess?.invoke()
    }

    /**
     * Nothing is displayed here; the game goes straight to DlHelper.reqDownload.
     */
    override fun showGameInfo(game: IGameInfo) {
        DlHelper.reqDownload(game)
    }

    /**
     * Thirteen groups, returned in this order; emulators in one inner list, such as PS with PSP,
     * stay grouped, and a new list is built on every call.
     */
    override fun getChannelList(): List<List<Emu>> = listOf(
        listOf(Emu.ARCADE),
        listOf(Emu.PS, Emu.PSP),
        listOf(Emu.SFC, Emu.FC),
        listOf(Emu.N64),
        listOf(Emu.DC),
        listOf(Emu.GBA, Emu.GBC),
        listOf(Emu.MD),
        listOf(Emu.NDS),
        listOf(Emu.WSC),
        listOf(Emu.MAME),
        listOf(Emu.MAME_PLUS),
        listOf(Emu.PCE),
        listOf(Emu.DOS),
    )

    override fun createPagerAdapter(activity: FragmentActivity): FragmentStateAdapter {
        return MainPageAdapter(activity)
    }

    /**
     * Titles come from string resources; newTab only creates each tab and does not add it to
     * tabLayout, so the caller must attach them.
     */
    override fun createTabs(tabLayout: TvTabLayout): List<TabLayout.Tab> {
        val tab1 = tabLayout.newTab().apply {
            text = StringUtils.getString(R.string.home_recommend)
        }
        val tab2 = tabLayout.newTab().apply {
            text = StringUtils.getString(R.string.xj_special)
        }
        val tab3 = tabLayout.newTab().apply {
            text = StringUtils.getString(R.string.home_classify)
        }
        val tab4 = tabLayout.newTab().apply {
            text = StringUtils.getString(R.string.home_manage)
        }
        val tab5 = tabLayout.newTab().apply {
            text = StringUtils.getString(R.string.xj_my)
        }
        return listOf(tab1, tab2, tab3, tab4, tab5)
    }

    /**
     * FragmentStateAdapter calls createFragment whenever it needs a page, so each call builds a
     * new fragment instance.
     */
    class MainPageAdapter(ac: FragmentActivity) : FragmentStateAdapter(ac) {

        /**
         * Must equal the number of tabs returned by createTabs (five).
         */
        override fun getItemCount() = 5

        override fun createFragment(position: Int): BaseTabFragment<*, *> {
            // Positions outside 0..4 fall back to RecommendFragment, though getItemCount keeps
            // them from being requested.
            return when(position) {
                0 -> RecommendFragment()
                1 -> SpecialFragment()
                2 -> ClassifyFragment()
                3 -> ManageFragment()
                4 -> GameFragment()
                else -> RecommendFragment()
            }
        }
    }

}
