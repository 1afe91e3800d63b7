/*
 * Shows paged IGameInfo items as rows of the ItemGameSBinding layout, each created with a slight
 * scale-up on focus. Binding fills the common game fields through XJUtils.bindGameItem with the
 * current imagePath. It then hands the row's download views to DlHelper.refreshViews together with
 * the model. A long press passes the item to onItemClick, while a tap goes through a debounced
 * IndexedClickListener. Rows are matched by gameId, but their contents never count as equal.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.databinding.ItemGameSBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.utils.XJUtils

class GamePagingAdapter(val onItemClick: (IGameInfo) -> Unit) : PagingDataAdapter<IGameInfo, GamePagingAdapter.Game2Holder>(gameDiffCallback) {

    /**
     * Read on every bind, so a new value reaches only rows bound after it is set; assigning it
     * does not notify the adapter.
     */
    var imagePath: String? = null

    companion object {
        val gameDiffCallback = object : DiffUtil.ItemCallback<IGameInfo>() {
            override fun areItemsTheSame(oldItem: IGameInfo, newItem: IGameInfo): Boolean {
                return oldItem.gameId == newItem.gameId
            }

            override fun areContentsTheSame(oldItem: IGameInfo, newItem: IGameInfo): Boolean {
                // Always false, so every row kept across a diff is rebound, which re-runs
                // DlHelper.refreshViews for it.
                return false
            }
        }
    }

    class Game2Holder(val binding: ItemGameSBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: Game2Holder, position: Int) {
        /**
         * A null item (a paging placeholder) skips binding entirely, so a recycled row keeps its
         * previous content and listeners.
         */
        getItem(position)?.let { model ->
            XJUtils.bindGameItem(holder.itemView, model, imagePath)
            val binding = holder.binding
            val views = DlHelper.DlViews(
                downloadButton = null,
                downloadSize = binding.downloadSize,
                downloadSpeed = binding.speed,
                progressBar = binding.progressBar,
                remainingTime = binding.remainingTime,
                downloadedTime = binding.downloaded,
                installedViews = listOf(binding.gameInfo),
                downloadingViews = listOf(binding.downloadInfo),
            )
            DlHelper.refreshViews(views, model)
            // A long press calls the callback and is consumed; a tap opens the game's details,
            // debounced to one per 1000 ms.
            holder.itemView.setOnLongClickListener {
                onItemClick(model)
                true
            }
            // Both listeners are set again on every bind, so a recycled row never keeps a listener
            // holding the previous item's model.
            holder.itemView.setDebouncedClickListener(1000L, IndexedClickListener(3, this, model))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Game2Holder {
        val binding = ItemGameSBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        FocusHelper.scaleOnFocus(binding.root, 1.015f)
        return Game2Holder(binding)
    }
}
