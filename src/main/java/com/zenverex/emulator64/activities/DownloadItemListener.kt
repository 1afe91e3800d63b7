/*
 * Links the downloads screen's list to DownloadsActivity. Clicks and long clicks look up the
 * IGameInfo at the position in activity.adapter and pass it to the activity inside a
 * lifecycleScope coroutine. call receives the downloads from a fetch query, sorts them, turns each
 * one into game info through DlMgr, and puts the result into the adapter with its count.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.IGameInfo
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.extension.setAdapterWithState
import kotlinx.coroutines.launch

/**
 * DownloadsActivity 下载列表的单击、长按监听，以及下载任务查询结果的回调。
 */
class DownloadItemListener(
    val activity: DownloadsActivity,
) : BaseQuickAdapter.OnItemClickListener<Any>,
    BaseQuickAdapter.OnItemLongClickListener<Any>,
    Func<List<Download>> {

    /**
     * A null item returns false, so the long press is not consumed. Otherwise it returns true at
     * once, before the launched coroutine runs.
     */
    override fun onLongClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int): Boolean {
        val item = activity.adapter.getItem(position) as IGameInfo?
        if (item == null) return false
        activity.lifecycleScope.launch {
            activity.onItemLongClicked(item, position)
        }
        return true
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        val info = activity.adapter.getItem(position) as IGameInfo?
        if (info != null) {
            activity.lifecycleScope.launch {
                // fireStart runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed.
                activity.fireStart(info)
            }
        }
    }

    override fun call(oldItems: List<Download>) {
        val sortedList = oldItems.toMutableList()
        // Sorted before mapping, so the list order follows SortComparatorFunction(0) (newest first), not the order
        // returned.
        sortedList.sortWith(FunctionComparator(SortComparatorFunction(0)))
        val sortedInfos = mutableListOf<IGameInfo>()
        for (dl in sortedList) {
            // A download without matching game info is dropped. With 5 downloads and 1 unmatched,
            // the adapter shows 4 rows.
            val info = DlMgr.getGameInfo(dl) as? IGameInfo ?: continue
            sortedInfos += info
        }
        // itemCount is the count after that filtering, not the size of oldItems.
        activity.viewModel.itemCount = sortedInfos.size
        activity.adapter.setAdapterWithState(sortedInfos, null)
    }
}
