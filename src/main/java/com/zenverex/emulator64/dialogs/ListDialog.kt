/*
 * Shows a single-choice list of strings. Each string is wrapped in a ListItem and drawn by
 * TextAdapter, and a click reports the index and the original string to onItemClicked before
 * dismissing. The items list is filled in init before the lazy adapter is first read, so the
 * adapter sees the full list. setItemEnabled lets callers disable rows after construction.
 * onDismissed is a settable hook fired from the dismiss listener, so cancel, an outside touch and
 * a row click all reach it.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setRadius
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogListBinding
import com.zenverex.emulator64.databinding.ItemDialogListBinding
import me.jessyan.autosize.utils.AutoSizeUtils

class ListDialog(
    context: Context,
    private val title: String,
    list: List<String>,
    selectedIndex: Int = -1,
    private val onItemClicked: ((Int, String) -> Unit)?
) : BaseDialogAutoSize(context, 375, 475) {

    @JvmField
    var onDismissed: (() -> Unit)? = null
    private val binding by lazy { DialogListBinding.inflate(layoutInflater) }
    private val adapter by lazy { TextAdapter(items) }
    val items: ArrayList<ListItem>

    init {
        items = ArrayList(list.size)
        list.forEach { text ->
            this.items.add(ListItem(text))
        }
        val activity = ActivityUtils.getTopActivity()
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
        binding.rv.layoutManager = LinearLayoutManager(context)
        // With more than four rows the list is capped at 280dp and scrolls; for example, five rows
        // get the fixed height, while four keep the layout's height.
        if (this.items.size > 4) {
            (binding.rv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = AutoSizeUtils.dp2px(activity, 280f)
                binding.rv.layoutParams = this
            }
        }
        // Out-of-range values, including the default -1, select nothing; for example,
        // selectedIndex 3 with three items is ignored.
        if (selectedIndex > -1 && selectedIndex < this.items.size) {
            this.items[selectedIndex].selected = true
        }
        binding.rv.adapter = adapter
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)
        // list[position] matches items[position].text, because items was built from list in the
        // same order.
        adapter.setOnItemClickListener { _, _, position ->
            onItemClicked?.invoke(position, list[position])
            dismiss()
        }
        setOnDismissListener {
            onDismissed?.invoke()
        }
        binding.btnCancel.requestFocus()
        setRadius(AutoSizeUtils.dp2px(activity, 10f), binding.root)
    }

    data class ListItem(
        val text: String,
        var enable: Boolean = true,
        var selected: Boolean = false
    )

    class TextAdapter(list: List<ListItem>) : BaseQuickAdapter<ListItem, TextAdapter.VH>(list) {

        override fun onBindViewHolder(holder: VH, position: Int, item: ListItem?) {
            item ?: return
            val binding = holder.binding
            binding.root.text = item.text
            // A disabled row is also made unfocusable, so focus navigation skips it.
            binding.root.isEnabled = item.enable
            binding.root.isFocusable = item.enable
            binding.root.isSelected = item.selected
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding =
                ItemDialogListBinding.inflate(LayoutInflater.from(context), parent, false)
            return VH(binding)
        }

        class VH(val binding: ItemDialogListBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * position must be a valid index into items; pass applyRefreshUI false to change several rows
     * and refresh them later.
     */
    fun setItemEnabled(position: Int, isEnabled: Boolean, applyRefreshUI: Boolean = true) {
        items[position].enable = isEnabled
        if (applyRefreshUI) {
            adapter.notifyItemChanged(position)
        }
    }
}
