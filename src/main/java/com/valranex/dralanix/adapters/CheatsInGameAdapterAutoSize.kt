/*
 * Uses the same row-binding scheme as the plain cheat adapter, but with the auto-size row layout,
 * which shows only a cheat's description and code and writes no enabled state or id tag.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlaro.retrorunner.data.Cheat
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.dralanix.databinding.ItemCheatsInGamesAutoSizeBinding

class CheatsInGameAdapterAutoSize: BaseQuickAdapter<Cheat, CheatsInGameAdapterAutoSize.VH>() {
    /**
     * A null item is skipped, so a recycled row keeps whatever text it showed before.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: Cheat?) {
        item?.let {
            holder.binding.apply {
                tvCheatsItemName.text = it.description
                tvCheatsItemCode.text = it.code
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        // viewType is ignored, so every row uses this single layout.
        return VH(ItemCheatsInGamesAutoSizeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class VH(val binding: ItemCheatsInGamesAutoSizeBinding): RecyclerView.ViewHolder(binding.root)

}
