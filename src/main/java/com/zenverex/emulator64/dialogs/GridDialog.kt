/*
 * Grid chooser: wraps each given string in an enabled ListItem, lays them out in a grid with the
 * given number of columns, and reports the tapped index and string before closing. Everything is
 * built in init, so the dialog is ready once it is constructed. The title, the Cancel button and
 * the 10dp rounded corners are also set here.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setRadius
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogGridBinding
import com.zenverex.emulator64.databinding.ItemDialogListBinding
import me.jessyan.autosize.utils.AutoSizeUtils

class GridDialog(
    context: Context,
    private val title: String,
    items: List<String>,
    columns: Int,
    private val onItemSelected: (Int, String) -> Unit
): BaseDialogAutoSize(context,450) {

    /**
     * This is a public mutable list, and the adapter holds this same instance.
     */
    val items = ArrayList(items.map { ListItem(it) })

    private val binding by lazy { DialogGridBinding.inflate(layoutInflater) }
    /**
     * this.items selects the ListItem property, not the constructor's string list.
     */
    private val adapterLazy by lazy { TextAdapter(this.items) }

    init {
        // The top activity is only used as the context for dp-to-pixel conversion.
        val activity = ActivityUtils.getTopActivity()
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
        binding.rv.layoutManager = GridLayoutManager(context, columns)
        // With more than 20 rows, the grid is capped at 280dp so it scrolls. For example, 24 items
        // use the capped height, while 20 keep the layout's height.
        if (this.items.size > 20) {
            binding.rv.layoutParams.height = AutoSizeUtils.dp2px(activity, 280F)
        }
        binding.rv.adapter = adapterLazy
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)
        // Inside init, items names the constructor's List<String>, which shadows the property, so
        // the callback gets the plain string. Position 0 is the first string.
        adapterLazy.setOnItemClickListener { _, _, position: Int ->
            onItemSelected(position, items[position])
            dismiss()
        }

        // Initial focus goes to Cancel for D-pad navigation.
        binding.btnCancel.requestFocus()

        val radius = AutoSizeUtils.dp2px(activity, 10F)
        setRadius(radius, binding.root)
    }

    class TextAdapter(data: List<ListItem>): BaseQuickAdapter<ListItem, TextAdapter.VH>(data) {

        class VH(val binding: ItemDialogListBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: ListItem?) {
            if (item != null) {
                holder.binding.root.text = item.text
                holder.binding.root.isEnabled = item.enable
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(ItemDialogListBinding.inflate(LayoutInflater.from(context),parent,false))
        }
    }

    data class ListItem(
        val text: String,
        val enable: Boolean = true
    )
}
