/*
 * Tab-bar adapter that draws one button per label and marks the row at selectedIndex as selected
 * and focused. A full bind sets the text, selection, focus and a focus listener. A bind carrying
 * the "selectTab" payload refreshes only the selected state, so a caller can change selectedIndex
 * and notify with that payload to restyle tabs without a full rebind.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.os.SystemClock
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.base.PrivacyAgreedCallback
import com.zenverex.emulator64.databinding.ItemTabBtnBinding

class NavAdapter(
    data: List<String>,
    val tabListener: PrivacyAgreedCallback
) :
    BaseQuickAdapter<String, NavAdapter.VH>(data) {


    /**
     * Position of the selected tab, which both bind paths compare against.
     */
    var selectedIndex = 0

    /**
     * Time of the last accepted click on the elapsedRealtime clock; dropped clicks do not move it.
     */
    private var lastClickTime = 0L

    /**
     * Item clicks closer than interval ms to the previous accepted click are dropped.
     */
    fun setOnDebouncedItemClick(interval: Long, listener: BaseQuickAdapter.OnItemClickListener<Any>) {
        setOnItemClickListener { adapter, view, position ->
            val now = SystemClock.elapsedRealtime()
            // Example with interval 500: clicks at 1000, 1300 and 1600 ms are accepted, dropped
            // (300 apart), then accepted (600 after the last accepted one).
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                listener.onClick(adapter as BaseQuickAdapter<Any, *>, view, position)
            }
        }
    }

    override fun  onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemTabBtnBinding.inflate(LayoutInflater.from(parent.context), parent, false)


        return VH(binding)
    }

    override fun  onBindViewHolder(
        holder: VH,
        position: Int,
        item: String?
    ) {
        val binding = holder.binding
        binding.button.text = item
        binding.button.isSelected = selectedIndex == position

        //选中项请求获取焦点
        if (selectedIndex == position) {
            binding.root.requestFocus()

        }
        binding.button.setOnFocusChangeListener(NavFocusListener(this, position))
    }

    override fun  onBindViewHolder(
        holder: VH,
        position: Int,
        item: String?,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            // Any other non-empty payload changes nothing.
            if (payloads.contains("selectTab")) {
                holder.binding.button.isSelected = selectedIndex == position
            }
        }
    }

    class VH(val binding: ItemTabBtnBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    }
}
