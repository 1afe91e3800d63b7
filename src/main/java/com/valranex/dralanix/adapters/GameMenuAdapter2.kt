/*
 * Binds GameMenuItem rows for focus-based navigation, with a status badge on each row. Each new
 * row view is passed to FocusHelper.scaleOnFocus once, and on every bind the title's selected
 * state is made to follow row focus. The row at FIRST_POSITION asks for focus when it is bound, so
 * the list starts with focus on its first entry.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.utils.FocusHelper
import com.valranex.dralanix.databinding.ItemGameMenu2Binding
import com.valranex.dralanix.entries.GameMenuItem
import com.zenverex.tv64.R

class GameMenuAdapter2 : BaseQuickAdapter<GameMenuItem, GameMenuAdapter2.VH>() {

    class VH(val binding: ItemGameMenu2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: VH, position: Int, item: GameMenuItem?
    ) {
        item?.let {
            holder.binding.apply {
                iconText.setBackgroundResource(it.icoResId)
                titleText.text = StringUtils.getString(it.titleResId)

                // This listener is assigned on every bind and replaces the one from the holder's
                // earlier bind, so it always refers to this binding's titleText.
                holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    titleText.isSelected = hasFocus
                }
                // This runs on every bind of position 0, including a re-bind after scrolling back,
                // not just the first layout.
                if (position == FIRST_POSITION) {
                    holder.itemView.requestFocus()
                }

                // Status 0 hides the badge, 1 shows it as enabled, anything else as disabled
                statusText.visibility = if (it.status != 0) View.VISIBLE else View.GONE
                // For example, status 1 gets ic_menu_enable, while 2 or -1 gets ic_menu_disable.
                // Status 0 skips this step, so the badge stays GONE with whatever background it
                // had before.
                if (it.status != 0) {
                    statusText.setBackgroundResource(if (it.status == 1) R.drawable.ic_menu_enable else R.drawable.ic_menu_disable)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGameMenu2Binding.inflate(LayoutInflater.from(context), parent, false)
        // Done once per created view rather than per bind, so reused holders keep the same focus
        // scaling.
        FocusHelper.scaleOnFocus(binding.root, 1.05f)
        return VH(binding)
    }

    companion object {
        const val FIRST_POSITION = 0
    }
}
