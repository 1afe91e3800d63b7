/*
 * Shows Cheat objects in a RecyclerView, one row each, through BaseQuickAdapter:
 * onCreateViewHolder inflates a row binding, and onBindViewHolder fills it with the cheat's
 * description, enabled flag, code and id.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlaro.retrorunner.data.Cheat
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.dralanix.databinding.ItemCheatsInGamesBinding

class CheatsInGameAdapter: BaseQuickAdapter<Cheat, CheatsInGameAdapter.VH>() {
    override fun onBindViewHolder(holder: VH, position: Int, item: Cheat?) {
        item?.let {
            holder.binding.apply {
                tvCheatsItemName.text = it.description
                cbCheatsItemEnabled.isChecked = it.enabled
                tvCheatsItemCode.text = it.code
                // The id goes on the row's tag so that code holding only the view can tell which
                // cheat the row shows.
                root.tag = it.id
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(ItemCheatsInGamesBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class VH(val binding: ItemCheatsInGamesBinding): RecyclerView.ViewHolder(binding.root)

}
