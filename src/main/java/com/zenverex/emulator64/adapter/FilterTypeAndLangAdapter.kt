/*
 * Shows a filter dialog's list, where section titles mix with selectable options. An item's `type`
 * picks the row kind: 1 gives a title row, any other value gives an option. Tapping an option
 * flips `selected` on the shared `FilterItem` object, so the dialog reads the choice straight from
 * `items`. The tap then calls `notifyItemChanged` with the position as payload. The payload bind
 * rebinds the row fully and then gives it focus back, so D-pad focus does not jump away.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.databinding.ItemGameFilterOptionsBinding
import com.zenverex.emulator64.databinding.ItemTextBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog

// 定义 Adapter 类
class FilterTypeAndLangAdapter(
    @JvmField val items: List<FilterTypeAndLangDialog.FilterItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is taken from the item's `type`, so `onCreateViewHolder` must handle every
     * value used there.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Both row kinds share `bindItem`, so `onBindViewHolder` can cast once without checking the
     * kind.
     */
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bindItem(position: Int, item: FilterTypeAndLangDialog.FilterItem)
    }

    inner class ItemViewHolder (
        val binding: ItemGameFilterOptionsBinding
    ) : ViewHolder(binding.root) {
        override fun bindItem(position: Int, item: FilterTypeAndLangDialog.FilterItem) {
            binding.options.let {
                it.text = item.name
                it.tag = item.id
                // The selected state is shown through the view's selected flag, which drives its
                // selector background.
                it.isSelected = item.selected
                // The position is passed as payload so the rebound option takes focus again
                it.setDebouncedClickListener(1000) {
                    // The item is changed in place. No copy is made, so the dialog's list holds
                    // the new value.
                    item.selected = !item.selected
                    this@FilterTypeAndLangAdapter.notifyItemChanged(position, position)
                }
            }
        }
    }

    class TitleViewHolder(
        val binding: ItemTextBinding
    ) : ViewHolder(binding.root) {
        override fun bindItem(position: Int, item: FilterTypeAndLangDialog.FilterItem) {
            binding.tvName.let {
                it.text = item.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                // Inflated without a parent, so attributes in the layout that depend on a parent
                // are not applied.
                val binding = ItemTextBinding.inflate(inflater)
                TitleViewHolder(binding)
            }
            else -> {
                val binding = ItemGameFilterOptionsBinding.inflate(inflater)
                ItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Every holder this adapter creates extends `ViewHolder`, so the cast holds.
        return (holder as ViewHolder).bindItem(position, items[position])
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as ViewHolder
        // The base implementation forwards to the two-argument bind, so the row is fully rebound
        // before focus is requested.
        super.onBindViewHolder(holder, position, payloads)
        // Focus is requested only when the first payload equals this row's position, as in a
        // payload sent by an option's click. Rebinds without a payload leave focus where it is.
        payloads.firstOrNull()?.also { if ( it as Int == position) { holder.itemView.requestFocus() } }
    }

}
