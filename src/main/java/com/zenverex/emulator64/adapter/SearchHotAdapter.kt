/*
 * Shows keyword strings as text rows. setKeywords replaces the whole list, and a row click reports
 * its keyword through onItemClick.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.databinding.ItemSearchHotListBinding

class SearchHotAdapter : BaseQuickAdapter<String,
        SearchHotAdapter.VH>() {

    /**
     * Called with the keyword of the clicked row.
     */
    var onItemClick: ((String) -> Unit)? = null

    val allItems: List<String>
        get() = items

    init {
        // The listener is registered once at construction, so setting onItemClick later still
        // takes effect. A null item or a null callback makes the click a no-op.
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let { onItemClick?.invoke(it) }
        }
    }

    fun setKeywords(keywords: List<String>) {
        submitList(keywords)
    }

    override fun  onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemSearchHotListBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return VH(
            binding
        )
    }

    override fun  onBindViewHolder(holder: VH, position: Int, item: String?) {
        with(holder.binding) {
            // A null item leaves the text view as it was.
            item?.run {
                textView.text = this
            }
        }
    }

    class VH(val binding:ItemSearchHotListBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    }
}
