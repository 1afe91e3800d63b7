/*
 * Shows the cheat list for the game that Game2Utils reports as current, as one or two tabs. The
 * first tab is a MyCheatsFragment given the game, an arcade flag and the locked flag. The second,
 * shared cheats, exists only when the screen is not locked and the game id is not short. In locked
 * mode the new-cheat button is hidden, the tip is made invisible, the pager background and padding
 * are cleared, and a page counter fed by onPageScrolled is shown.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elvishew.xlog.LogLevel
import com.valranex.common.Emu
import com.valranex.common.base.BaseViewModel
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.base.BaseTabActivity
import com.zenverex.emulator64.fragment.BaseTabFragment
import com.zenverex.emulator64.fragment.CheatsShareFragment
import com.zenverex.emulator64.fragment.MyCheatsFragment
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.listener.TabFocusListener
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class CheatsInGameActivity :
    BaseTabActivity<BaseViewModel>(), TabFocusListener,
    PageChangedListener<Cheat2> {

    companion object

    /**
     * Read once on first use; every later getGame call returns that same game.
     */
    private val gameInfo: DlGame by lazy {
        Game2Utils.getCurrentGame()
    }

    /**
     * Read once from the launch intent and reused by every locked-mode check.
     */
    private val lockedMode by lazy { getIntent().getLockedMode() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getInt("tab_position", 0)
    }

    override fun initView() {
        super.initView()

        binding.tb.title = getString(R.string.xj_cheats)

        // The subtitle is the short emulator name alone when the channel hides core names.
        // Otherwise the core id is appended, with one core id shortened, so short name N with core
        // "fbneo" reads "N - fbn".
        var sub = if (ChannelUtils.channelCore.hideCoreName()) {
            getGame().emuShortName.toString()
        } else {
            val core = if (getGame().emuCore == "fbneo") "fbn"
            else getGame().emuCore
            "${getGame().emuShortName} - $core"
        }

        binding.tb.subtitle = sub
        this@CheatsInGameActivity.loggerFor()
            .log(LogLevel.DEBUG, "extras ${XJUtils2.bundleToString(intent.extras)}")

        binding.btnNew.setDebouncedClickListener(1000L) {
            XJUtils.showInputDialog(
                context = this@CheatsInGameActivity,
                title = getString(R.string.xj_new_cheat),
                hint = getString(R.string.xj_input_name_tip),
                isInputValid = { it.isNotEmpty() && it != getString(R.string.xj_cheats) },
                onConfirmed = { cheatName ->
                    if (this.isLockedMode().not())
                        NativeHelper.editCheat(
                            gameInfo,
                            null,
                            getText(R.string.xj_addcheats).toString(),
                            cheatName
                        )
                }
            )
        }

        // INVISIBLE keeps the tip's space in the layout; locked mode also strips the pager's
        // background and padding.
        binding.tvTip.visibility = if (isLockedMode()) View.INVISIBLE else View.VISIBLE
        if (isLockedMode()) {
            binding.vp.setBackgroundResource(R.color.transparent)
            binding.vp.setPadding(0, 0, 0, 0)
        }
    }

    fun getGame() = gameInfo

    fun isLockedMode() = lockedMode

    override fun getTabNames(): ArrayList<String> {
        // This tab count must match getItemCount below, which uses the same test: one tab when
        // locked or the game id is short, otherwise two.
        return listOf(R.string.xj_my, R.string.xj_user_share)
            .take(if (isLockedMode() || Game2Utils.isShortGameId(getGame().gameId)) 1 else 2)
            .map { getString(it) }.toCollection(ArrayList())
    }

    override fun createPagerAdapter(): FragmentStateAdapter {
        return CheatsInGameStateAdapter()
    }

    override fun onPageScrolled(current: Int, total: Int) {
        binding.tvPage.text = "$current/$total"
    }

    override fun onPageSelected(item: Cheat2?) {
    }

    /**
     * New cheats can be added only from the first tab outside locked mode; the page counter shows
     * only in locked mode.
     */
    override fun onTabChanged(position: Int) {
        binding.btnNew.isVisible = position == 0 && isLockedMode().not()
        binding.tvPage.isVisible = isLockedMode()
    }

    inner class CheatsInGameStateAdapter : FragmentStateAdapter(this@CheatsInGameActivity) {

        override fun getItemCount(): Int =
            if (isLockedMode() || Game2Utils.isShortGameId(getGame().gameId)) 1 else 2

        override fun createFragment(position: Int): BaseTabFragment<*, *> {
            // Position 0 builds MyCheatsFragment with the game, an arcade flag from emuId and the
            // locked flag; any other position gives the shared-cheats fragment.
            return if (position == 0) MyCheatsFragment().apply { arguments = Bundle().apply { putSerializable("m_game", getGame()); putBoolean("m_arcadeMode", getGame().emuId == Emu.ARCADE.id); putBoolean("m_locked", isLockedMode()) } } else CheatsShareFragment()
        }
    }
}
