/*
 * Runs the action for the menu entry chosen for one download task, built with the activity, the
 * task's Download, its list position and its game info. Pause and resume go through DlMgr.fetch,
 * run launches fireStart, delete task removes the download and its row, and delete tasks asks for
 * confirmation before handing the result to ActionFunction(3, activity). Labels are compared with
 * getString on every call, so matching follows the strings of the current locale.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfigIndexHolder
import com.tonyodev.fetch2.Download
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

/**
 * 下载任务菜单选中某项（按菜单文字区分）后的处理。
 */
class DownloadMenuAction(
    val activity: DownloadsActivity,
    val download: Download?,
    val position: Int,
    val gameInfo: IGameInfo?,
) : Function2<Any?, Any?, Unit> {

    /**
     * p2 is the menu label, matched against string resources; an unmatched label does nothing and
     * p1 (the index) is not used.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // A non-String p2 throws here. The branches are tested in order and the first matching
        // label wins.
        when (p2 as String) {
            activity.getString(R.string.xj_pause_download) -> {
                // Pause and resume need a non-null download, or they throw.
                DlMgr.fetch.pause(listOf(download!!.id), ConfigIndexHolder(22))
            }
            activity.getString(R.string.xj_resume_download) -> {
                DlMgr.fetch.resume(listOf(download!!.id), ConfigIndexHolder(21))
            }
            activity.getString(R.string.xj_run) -> {
                activity.lifecycleScope.launch {
                    // gameInfo must be non-null here, or this throws.
                    activity.fireStart(gameInfo!!)
                }
            }
            activity.getString(R.string.xj_delete_task) -> {
                // With a null download only the list row is removed; DlMgr is not told.
                download?.let { DlMgr.removeDownloads(it.id) }
                // A position of -1 falls back to the row that holds focus in rv.
                activity.adapter.removeAt(if (position == -1) {
                    activity.binding.rv.findFocusedPosition()
                } else position)
                // After the last row is removed, the empty list goes through setAdapterWithState,
                // the same path call() uses for a query result.
                if (activity.adapter.getItemCount() == 0) {
                    activity.adapter.setAdapterWithState(emptyList<IGameInfo>(), null)
                }
            }
            activity.getString(R.string.xj_delete_tasks) -> {
                // With no rows, no confirmation dialog is shown.
                if (activity.adapter.getItemCount() != 0) {
                    val action = ActionFunction(3, activity)
                    ChannelUtils.channelView
                        .confirmDialog(R.string.xj_confirm_delete_all) { action(it) }
                }
            }
        }
    }
}
