/*
 * Lists download tasks for games, launches games that are already installed and controls tasks
 * that are not. initView registers with EventBus and wires the adapter's click and long-click
 * callbacks to fireStart and onItemLongClicked. onDestroy unregisters, so the two calls bracket
 * the activity's lifetime. A click resumes a paused task or retries a failed one. A long press or
 * the menu key opens a ListDialog whose first entry depends on install and download state. A
 * DlGameAdded event, or onContentReady, asks Fetch for all downloads and hands them to a
 * DownloadItemListener built from this activity.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.tonyodev.fetch2.Status
import com.zenverex.emulator64.adapter.DownloadsAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.databinding.ActivityRecyclerViewBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.tv64.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadsActivity : BaseRecyclerViewActivity<BaseViewModel>() {

    companion object {
        /**
         * The menu is opened with this entry preselected, which is the run, pause or resume
         * action.
         */
        const val defaultIndex = 0
    }

    val adapter by lazy { DownloadsAdapter() }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        binding.tb.title = getString(R.string.xj_download_manager)
        bindAdapter(adapter)
        // The callbacks launch in lifecycleScope because both handlers suspend, and that scope
        // cancels them when the activity is destroyed.
        adapter.onItemClick = { info, _ ->
            lifecycleScope.launch {
                fireStart(info)
            }
        }
        adapter.onItemLongClick = { info, position ->
            lifecycleScope.launch {
                onItemLongClicked(info, position)
            }
        }
    }

    /**
     * An installed game is launched at once. Otherwise PAUSED resumes and FAILED retries, while
     * other statuses such as DOWNLOADING are left alone but still show the downloading toast.
     */
    suspend fun fireStart(info: IGameInfo) {
        if (Game2Utils.isGameExist(info.gameId)) {
            ChannelUtils.getChannelApp().launchGame(info.gameId)
            return
        }

        // A game that is neither installed nor has a download record counts as an error.
        val download = DlMgr.getDownload(info.gameId) ?: run {
            ToastUtils.showShort(R.string.xj_unknown_error)
            return
        }

        when (download.status) {
            Status.PAUSED -> DlMgr.fetch.resume(download.id)
            Status.FAILED -> DlMgr.fetch.retry(download.id)
            else -> Unit
        }

        ToastUtils.showShort(R.string.xj_downloading)
    }

    suspend fun onItemLongClicked(info: IGameInfo, position: Int): Boolean {
        val download = DlMgr.getDownload(info.gameId)
        val downloaded = Game2Utils.isGameExist(info.gameId)

        // For example, a game that is not installed with status DOWNLOADING gets the pause label,
        // while PAUSED or FAILED gets the resume label.
        val defaultName = if (downloaded) {
            R.string.xj_run
        } else {
            when {
                download != null -> {
                    when (download.status) {
                        Status.DOWNLOADING -> {
                            R.string.xj_pause_download
                        }

                        else -> R.string.xj_resume_download
                    }
                }

                else -> {
                    loggerFor().e("unknow error. downloaded = $downloaded and download == null")
                    ToastUtils.showShort(R.string.xj_unknown_error)
                    // Returns without showing a menu.
                    return false
                }
            }
        }

        ListDialog(
            this,
            info.gameName,
            list = listOf(
                getString(defaultName),
                getString(R.string.xj_delete_task),
                getString(R.string.xj_delete_tasks),
            ),
            selectedIndex = defaultIndex,
            onItemClicked = DownloadMenuAction(this, download, position, info)
        ).show()

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDlGameAdded(event: Events.DlGameAdded) {
        onContentReady()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val pos = findFocusedPosition(binding.rv)
            // A value of -1 means no row has focus, so the key falls through as unhandled.
            if (pos == -1) {
                return false
            }

            val info = adapter.getItemOrNull(pos) ?: return false
            lifecycleScope.launch {
                // Passes -1 as the position rather than the focused pos.
                onItemLongClicked(info, -1)
            }

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onContentReady() {
        // Asks Fetch for every download; the results arrive through the listener.
        DlMgr.fetch.getDownloads(DownloadItemListener(this))
    }

}
