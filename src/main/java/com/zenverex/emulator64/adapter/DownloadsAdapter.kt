/*
 * Shows games in the download list using the same game row layout plus progress widgets. On each
 * bind, `XJUtils.bindGameItem` fills the game details, then `DlHelper.refreshViews` updates the
 * size, speed, progress and remaining-time views from the same item. Clicks and long presses go to
 * optional callbacks that the host assigns after construction.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.databinding.ItemGameSBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.utils.XJUtils

class DownloadsAdapter(): BaseQuickAdapter<IGameInfo, DownloadsAdapter.VH>() {
    class VH(binding: ItemGameSBinding): RecyclerView.ViewHolder(binding.root) {
        val binding = binding
    }

    /**
     * Row click and long press, with the game and its position.
     */
    var onItemClick: ((IGameInfo, Int) -> Unit)? = null
    /**
     * Both callbacks may stay null; a click then does nothing.
     */
    var onItemLongClick: ((IGameInfo, Int) -> Unit)? = null

    init {
        // The listeners are registered once, in `init`. They look up the item by the adapter
        // position and skip positions without an item.
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let { onItemClick?.invoke(it, position) }
        }
        setOnItemLongClickListener { _, _, position ->
            getItem(position)?.let { onItemLongClick?.invoke(it, position) }
            // Returning true consumes the long press even when no callback is set.
            true
        }
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getItemOrNull(position: Int): IGameInfo? = items.getOrNull(position)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return ItemGameSBinding.inflate(LayoutInflater.from(context), parent, false).let {
            FocusHelper.scaleOnFocus(it.root, 1.015f)
            VH(it)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: IGameInfo?) {
        val item = item ?: return
        XJUtils.bindGameItem(holder.itemView, item, null)
        holder.binding.let {
            // The first and sixth views are null, so `DlHelper` has nothing to update there. The
            // game-info and download-info containers are passed as single-item lists.
            val dlViews = DlHelper.DlViews(
                null,
                it.downloadSize,
                it.speed,
                it.progressBar,
                it.remainingTime,
                null,
                listOf(it.gameInfo),
                listOf(it.downloadInfo)
            )
            DlHelper.refreshViews(dlViews, item)
        }
    }
}
