/*
 * Lists the RapidSetting entries given to the constructor, each row showing the setting's display
 * name and a checkbox for its enabled flag. The checkbox is only set from the item here; nothing
 * in this adapter writes a checkbox change back to the RapidSetting.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.dralanix.databinding.ItemRapidSettingBinding
import com.valranex.dralanix.entries.RapidSetting

class RapidSettingAdapter(list: List<RapidSetting>) :
    BaseQuickAdapter<RapidSetting, RapidSettingAdapter.VH>(list) {

    class VH(val binding: ItemRapidSettingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): VH {
        val binding = ItemRapidSettingBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: RapidSetting?) {
        // A null item leaves the row as it was, which may be the previous item's name and check
        // state.
        item?.let {
            holder.binding.apply {
                nameText.text = it.keyShowName
                checkBox.isChecked = it.enable
            }
        }
    }
}
