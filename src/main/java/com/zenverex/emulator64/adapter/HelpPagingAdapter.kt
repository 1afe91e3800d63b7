/*
 * Shows paged HelpItem entries as rows with an icon, a title and a formatted update time. Tapping
 * a row calls onItemClick with its item, debounced to 1000 ms. Items match by url, and their
 * contents are never treated as equal, so every kept row is rebound on each diff.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.valranex.common.entities.v1.HelpItem
import com.zenverex.emulator64.databinding.ItemHelpBinding
import com.zenverex.tv64.R
import java.util.Date

class HelpPagingAdapter(
    val onItemClick: (HelpItem) -> Unit
) : PagingDataAdapter<HelpItem, HelpPagingAdapter.VH>(helpDiffCallback) {

    companion object {
        val helpDiffCallback = object : DiffUtil.ItemCallback<HelpItem>() {
            override fun areItemsTheSame(oldItem: HelpItem, newItem: HelpItem): Boolean {
                return oldItem.url == newItem.url
            }

            override fun areContentsTheSame(oldItem: HelpItem, newItem: HelpItem): Boolean {
                return false
            }
        }
    }

    class VH(val binding: ItemHelpBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val helpItem = getItem(position) ?: return
        val type = helpItem.type
        holder.binding.apply {
            // Type 2 shows the video icon, and every other type, null included, shows the web
            // icon.
            val icon = if (type == 2) R.drawable.ic_video
            else R.drawable.ic_web
            this.iv.setBackgroundResource(icon)
            title.text = helpItem.title
            // updateTime is in seconds and is multiplied by 1000 to give the milliseconds Date
            // expects. A null updateTime throws here.
            updateTime.text = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(helpItem.updateTime!!*1000))
            // Registered again on each bind, so the row's click always reports the item it
            // currently shows.
            ClickUtils.applyGlobalDebouncing(arrayOf<View>(root), 1000L) {
                onItemClick(helpItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemHelpBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return VH(binding)
    }
}
