/*
 * Shows a list of caller-supplied ListItem objects drawn by TextAdapter. A click reports the index
 * and the item's text to onItemClicked, then dismisses only when that item's closeWhenClicked is
 * true. The caller's ArrayList is stored as is, and marking the initial row writes selected = true
 * into the caller's ListItem. onDismissed is fixed at construction and fired from the dismiss
 * listener, so cancel, an outside touch and closing clicks all reach it.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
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

class ListDialog3(
    val activity: Activity,
    title: String,
    val items: ArrayList<ListItem>,
    selectedIndex: Int,
    @JvmField val onDismissed: (() -> Unit)?,
    val onItemClicked: (Int, String) -> Unit
) : BaseDialogAutoSize(activity, 375, 475) {

    /**
     * Secondary constructor for FragmentActivity callers, with no preselected row (-1) and no
     * dismiss callback.
     */
    constructor(
        activity: FragmentActivity,
        title: String,
        items: ArrayList<ListItem>,
        onItemClicked: (Int, String) -> Unit
    ) : this(activity, title, items, -1, null, onItemClicked)

    private val binding by lazy { DialogListBinding.inflate(layoutInflater) }
    private val adapter by lazy { TextAdapter(this.items) }

    init {
        // Inside init, this local shadows the activity property, so the dp conversions below use
        // the top activity.
        val activity = ActivityUtils.getTopActivity()
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
        binding.rv.layoutManager = LinearLayoutManager(context)
        // More than four items fixes the list at 280dp; for example, six items scroll inside it.
        if (items.size > 4) {
            (binding.rv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = AutoSizeUtils.dp2px(activity, 280f)
                binding.rv.layoutParams = this
            }
        }
        // Only this index is set; selected flags already on other items are left as they are.
        if (selectedIndex > -1 && selectedIndex < items.size) {
            items[selectedIndex].selected = true
        }
        binding.rv.adapter = adapter
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)
        adapter.setOnItemClickListener { _, _, position ->
            val item = items[position]
            // The callback runs before any dismiss, so it fires even for rows that keep the dialog
            // open.
            onItemClicked.invoke(position, item.text)
            if (item.closeWhenClicked) dismiss()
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
        var selected: Boolean = false,
        val closeWhenClicked: Boolean = true
    )

    class TextAdapter(list: List<ListItem>) :
        BaseQuickAdapter<ListItem, TextAdapter.VH>(list) {

        override fun onBindViewHolder(holder: VH, position: Int, item: ListItem?) {
            item ?: return
            val binding = holder.binding
            binding.root.text = item.text
            // Disabled rows are also unfocusable, so focus movement passes over them.
            binding.root.isEnabled = item.enable
            binding.root.isFocusable = item.enable
            binding.root.isSelected = item.selected
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = ItemDialogListBinding.inflate(LayoutInflater.from(context), parent, false)
            return VH(binding)
        }

        class VH(val binding: ItemDialogListBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
