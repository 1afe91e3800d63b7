/*
 * Shows a fixed list of emulator categories, each with an icon, a name and a description, taken
 * from `MoreClassifyActivity.MoreClassify`. Each row is scaled slightly when it gains focus, for
 * TV navigation.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.activities.MoreClassifyActivity
import com.zenverex.emulator64.databinding.ItemEmulatorTypeBinding

class EmuTypeAdapter(list: List<MoreClassifyActivity.MoreClassify>) :
    BaseQuickAdapter<MoreClassifyActivity.MoreClassify, EmuTypeAdapter.VH>(list) {
    class VH(binding: ItemEmulatorTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding = binding
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        // 使用 inflate 方法创建 ViewBinding
        val binding = ItemEmulatorTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = VH(binding)
        // 设置焦点缩放
        FocusHelper.scaleOnFocus(binding.root, 1.015f)
        return viewHolder
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: MoreClassifyActivity.MoreClassify?) {
        // A null item leaves the recycled row as it was.
        val item = item ?: return
        val binding = holder.binding
        // The icon is a drawable resource id from the item, so it loads synchronously.
        binding.icon.setImageResource(item.resId)
        binding.name.text = item.emuName
        binding.description.text = item.emuDesc
    }
}
