/*
 * Shows a list of GameMenuItem rows through BaseQuickAdapter, each row an icon and a title.
 * onCreateViewHolder inflates one ItemGameMenuBinding per row, and onBindViewHolder fills it from
 * the item's drawable and string resource ids.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.dralanix.databinding.ItemGameMenuBinding
import com.valranex.dralanix.entries.GameMenuItem

class GameMenuAdapter : BaseQuickAdapter<GameMenuItem, GameMenuAdapter.VH>() {
    class VH(val binding: ItemGameMenuBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: VH, position: Int, item: GameMenuItem?
    ) {
        /**
         * A null item leaves the views untouched, so a reused holder can still show the icon and
         * title from its earlier item.
         */
        item?.let {
            holder.binding.apply {
                iconText.setBackgroundResource(it.icoResId)
                titleText.text = StringUtils.getString(it.titleResId)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGameMenuBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }
}
