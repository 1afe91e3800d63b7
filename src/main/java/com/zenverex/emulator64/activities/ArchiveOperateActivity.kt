package com.zenverex.emulator64.activities

import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.getInstance
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.adapter.ArchiveOperatePagingAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.vm.ArchivePagingFactory
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

/**
 * Lists the saved archives of one game; the game id and name come from intent extras, and the
 * screen closes at once if either is missing.
 */
class ArchiveOperateActivity : BaseRecyclerViewActivity<ArchiveViewModel>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val gameId by lazy { intent.getStringExtra(ArchiveFragment.GAME_ID) }
    private val emuCore by lazy { intent.getStringExtra(ArchiveFragment.EMU_CORE) }
    private val archiveType by lazy { intent.getIntExtra(ArchiveFragment.ARCHIVE_TYPE, DEFAULT_FLAG) }
    private val gameName by lazy { intent.getStringExtra(ArchiveFragment.GAME_NAME) }
    private val finishAfterStart by lazy { intent.getBooleanExtra(EmuFragment.FINISH_AFTER_START, false) }
    private val adapter by lazy {
        ArchiveOperatePagingAdapter(
            onItemClick = ArchiveItemClickHandler(this),
            onItemLongClick = ArchiveItemLongClickHandler(this)
        )
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        // initData unwraps gameId and gameName with !!, so both must be present before paging is
        // set up.
        if (gameId == null || gameName == null) {
            loggerFor().log(Log.WARN, "gameId = $gameId, gameName = $gameName")
            finish()
            return
        }
        pageIndicatorItem.value?.isVisible = false
        binding.tb.title = gameName
        bindPagingAdapter(adapter)
    }

    override fun initData() {
        lifecycleScope.launch {
            // Pages of 20 archives, first load included. cachedIn(viewModelScope) keeps the loaded
            // pages for the view model's lifetime rather than the activity's.
            Pager(
                config = PagingConfig(pageSize = 20, initialLoadSize = 20),
                pagingSourceFactory = ArchivePagingFactory(gameId!!, gameName!!, archiveType, emuCore) as () -> PagingSource<Int, Archive>
            ).flow.cachedIn(viewModel.viewModelScope)
                .collect {
                    adapter.submitData(it)
                }
        }
    }

    /**
     * Menu indexes are 0 delete, 1 cloud backup, 2 share; the checks below disable entries by
     * these positions.
     */
    internal fun showArchiveMenu(archive: Archive) {
        ListDialog(
            this,
            archive.archiveName!!,
            arrayListOf(
                getString(R.string.xj_delete_save),
                getString(R.string.xj_backup_cloud),
                getString(R.string.xj_archive_share)),
            onItemClicked = ActivityActionCallback(1, this, archive)).apply {
            val isLoggedIn = ChannelUtils.channelUser.isLoggedIn()
            // Archives whose path ends in ".state0", in any letter case, cannot be deleted.
            if (archive.archivePath?.endsWith(".state0", true) == true) {
                setItemEnabled(0, false, false)
            }
            // Backup needs a logged-in user and flag bit 2 unset; sharing below needs the same
            // with bit 8.
            if (!isLoggedIn || archive.flag.hasFlag(2)) {
                setItemEnabled(1, false, false)
            }
            if (!isLoggedIn || archive.flag.hasFlag(8)) {
                setItemEnabled(2, false, false)
            }
        }.show()
    }

    /**
     * A missing emuId is filled from the downloaded game's record. With no emuId the launch aborts
     * with an error toast; with no record, the user is asked to download the game instead.
     */
    internal suspend fun startGameFromArchive(archive: Archive) {
        val game = getInstance().dlGameDao().findGameById(archive.gameId!!)
        if (null == archive.emuId) {
            archive.emuId = game?.emuId
        }

        val emuId = archive.emuId
        if (null == emuId) {
            loggerFor().log(Log.WARN, "archive.emuId is null")
            ToastUtils.showShort(R.string.xj_unknown_error)
            return
        } else if (null == game) {
            loggerFor().log(Log.INFO, "game ${archive.gameName}/${archive.gameId} no exist in db")
            ChannelUtils.channelView.confirmDialog(
                R.string.xj_game_not_downloaded,
                MultiActionLambda(0, this, archive))
            return
        }

        // Uses the game's emuId, not the archive's; it must match a known Emu or this throws.
        val emu = Emu.findById(game.emuId)!!
        if (!emu.supportStartFromArchive) {
            ToastUtils.showShort(R.string.xj_unsupport_start_from_archive_desc, emu)
            return
        }

        ChannelUtils.channelApp.launchGame(archive.gameId!!, archive.emuCore, PathUtils2.resolveArchivePath(archive))
        if (finishAfterStart == true) {
            finish()
        }
    }

    /**
     * Watches the fetch downloads for [gameId]'s archive, showing progress on this screen.
     */
    fun watchDownloadListener(gameId: String, act: ArchiveOperateActivity) = ArchiveWatchDownloadListener(gameId, act)

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the screen returns to the foreground.
        adapter.refresh()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_MENU) {
            val position = binding.rv.findFocusedPosition()
            // With no focused row the key is left unhandled.
            if (position == -1) {
                return false
            }
            // peek does not trigger a page load; an unloaded placeholder gives null and the key
            // stays unhandled.
            adapter.peek(position)?.let {
                showArchiveMenu(it)
                true
            } ?: run {
                false
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
