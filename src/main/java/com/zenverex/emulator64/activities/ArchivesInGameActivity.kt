/*
 * Shows the save archives for the current game during a running session in three tabs, and hands a
 * picked archive back to the caller. Selecting a page item returns the archive's resolved path as
 * the activity result and closes the screen; a missing file is downloaded through the view model
 * before that return. Switching tabs shows only the control that belongs to that tab. The new-save
 * button picks a slot from the states the core reports and asks for confirmation before
 * overwriting one.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.FileUtils
import com.elvishew.xlog.LogLevel
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.adapter.AutoArchiveFragment
import com.zenverex.emulator64.base.BaseTabActivity
import com.zenverex.emulator64.databinding.ActivityTabBinding
import com.zenverex.emulator64.fragment.ArchiveShareFragment
import com.zenverex.emulator64.fragment.BaseTabFragment
import com.zenverex.emulator64.fragment.MyArchiveFragment
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArchivesInGameActivity : BaseTabActivity<ArchiveViewModel>(), PageChangedListener<Archive> {
    companion object {
        /**
         * Puts path and closeMenu extras on the activity's own launching intent, returns it as
         * RESULT_OK and finishes, so the caller receives the resolved archive path.
         */
        fun startGameFromArchive(activity: ArchivesInGameActivity, archive: Archive) {
            activity.loggerFor().log(LogLevel.INFO, "startGameFromArchive ${PathUtils2.resolveArchivePath(archive)}")
            activity.setResult(
                Activity.RESULT_OK,
                activity.intent
                    .putExtra("path", PathUtils2.resolveArchivePath(archive))
                    .putExtra("closeMenu", true)
            )
            activity.finish()
        }
    }

    /**
     * Lazy, so the channel's game is first read when initView builds the subtitle.
     */
    val game: DlGame by lazy { ChannelUtils.channelEmulatorExt.game }

    /**
     * A null selection does nothing; otherwise the local file decides whether a download must come
     * first.
     */
    override fun onPageSelected(item: Archive?) {
        item ?: return
        lifecycleScope.launch {
            val isExist = FileUtils.isFileExists(PathUtils2.resolveArchivePath(item))
            if (!isExist) {
                loggerFor().log(LogLevel.INFO, "not exist archive. ${item.gameId}/${item.md5}/${PathUtils2.resolveArchivePath(item)}")
                // When the file is absent, the return to the caller is passed as the callback of
                // downloadArchive instead of running at once.
                viewModel.downloadArchive(item) {
                    Companion.startGameFromArchive(this@ArchivesInGameActivity, item)
                }
            } else {
                Companion.startGameFromArchive(this@ArchivesInGameActivity, item)
            }
        }
    }

    /**
     * Shows the page counter as text, for example current 3 and total 10 give "3/10".
     */
    override fun onPageScrolled(current: Int, total: Int) {
        binding.tvPage.text = "$current/$total"
    }

    override fun initView() {
        super.initView()
        binding.tb.title = getString(R.string.xj_archive_manager)
        binding.tb.subtitle = "${game.emuShortName} - ${game.emuCore}"

        // Clicks within 1000 ms are debounced; showSlotPicker suspends, so it is launched in the
        // lifecycle scope.
        binding.btnNew.setDebouncedClickListener(1000L) {
            lifecycleScope.launch {
                showSlotPicker()
            }
        }
        binding.btnSetting.setDebouncedClickListener(1000L) {
            val click = ArchivesMenuClickListener(this, 1)
            ChannelUtils.channelView.config(click)
        }
    }

    override fun getTabNames(): ArrayList<String> {
        // Order must match the adapter positions: 0 my archives, 1 auto archives, 2 user shares.
        return arrayListOf(R.string.xj_my_archive, R.string.xj_auto_archive_tab, R.string.xj_user_share)
            .map { getString(it) }
            .toCollection(ArrayList())
    }

    override fun createPagerAdapter(): FragmentStateAdapter {
        return ArchivesInGameStateAdapter(this)
    }

    /**
     * Each control is visible on one tab only: new on 0, settings on 1, page counter on 2.
     */
    override fun onTabChanged(position: Int) {
        binding.btnNew.isVisible = position == 0
        binding.btnSetting.isVisible = position == 1
        binding.tvPage.isVisible = position == 2
    }

    class ArchivesInGameStateAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        /**
         * Must stay equal to the number of tab names.
         */
        override fun getItemCount() = 3

        override fun createFragment(position: Int): BaseTabFragment<*, *> {
            loggerFor().log(LogLevel.DEBUG, "createFragment() called with: position = $position")
            return when (position) {
                0 -> {
                    MyArchiveFragment()
                }
                1 -> {
                    AutoArchiveFragment()
                }
                else -> {
                    // Every position other than 0 and 1 gets the share fragment.
                    ArchiveShareFragment()
                }
            }
        }

    }

    /**
     * Runs on the IO dispatcher and keeps only slots 1..20, oldest first by modifyTime, so the
     * last entry is the most recently modified; the !! operators throw if the game path or emuId
     * is null.
     */
    private suspend fun loadSortedStates(): List<GameStateInfo2> = withContext(Dispatchers.IO) {
        val gamePath = Game2Utils.getGamePath(game)!!
        ChannelUtils.channelCore.loadArchive(game.emuId!!, gamePath)
            .filter { it.slot in 1..20 }
            .sortedBy { it.modifyTime }
    }

    /**
     * Saves a new archive: into the next free slot, asking first before overwriting one.
     */
    suspend fun saveArchive() {
        showSlotPicker()
    }

    private suspend fun showSlotPicker() {
        val stateInfoList = loadSortedStates()
        val existSlot = stateInfoList.map { it.slot }

        // First free slot in 1..20; when all are taken, the one after the most recently modified (wrapping to 1)
        var nextSaveSlot = (1..20).firstOrNull { it !in existSlot }
            ?: (stateInfoList.last().slot + 1)

        // Wraps past 20: all slots used with slot 20 newest gives 21, so slot 1; with slot 7
        // newest the result is 8. An empty list never reaches last(), because slot 1 is free.
        nextSaveSlot = if (nextSaveSlot > 20) 1 else nextSaveSlot
        // A state already in the chosen slot means this save overwrites it.
        val gameStateInfo = stateInfoList.find { it.slot == nextSaveSlot }

        // Wrapping the save in a lambda lets the confirm branch and the direct branch share one
        // call.
        val action = {
            ChannelUtils.channelEmulatorExt.onSaveAchPrepare(nextSaveSlot)
        }
        if (gameStateInfo != null) {
            // The prompt names the state that will be overwritten.
            val tip = getString(R.string.xj_archive_save_tip, gameStateInfo.stateName)
            ChannelUtils.channelView.confirmDialog(tip) {
                action.invoke()
            }
        } else {
            action.invoke()
        }
    }
}
