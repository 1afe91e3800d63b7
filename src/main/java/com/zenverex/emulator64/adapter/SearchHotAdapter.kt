package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.databinding.ItemSearchHotListBinding

/**
 * One plain string per hot-search row.
 */
class SearchHotAdapter : BaseQuickAdapter<String,
        SearchHotAdapter.VH>() {

    override fun  n(context: Context, parent: ViewGroup): VH {
        val binding = ItemSearchHotListBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return VH(
            binding
        )
    }

    override fun  onBindViewHolder(holder: VH, position: Int, item: String?) {
        with(holder.binding) {
            // A null item leaves content unchanged, so a recycled row keeps the previous text.
            item?.run {
                content.text = this
            }
        }
    }

    class VH(val binding:ItemSearchHotListBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    }
}
