/*
 * Builds a settings-style picker dialog with a title, a cancel button and a RecyclerView of
 * SettingItem rows drawn by ItemAdapter. All setup happens in init, which is also where the lazy
 * binding and adapter are first resolved. A row click toggles the row's checked flag when it has
 * one, may dismiss, and then reports the position to onItemSelected. Rows with a null checked show
 * value text and a right icon, and the rest show a switch. Disabled rows are greyed out, while
 * enabled rows get back the colours their holder captured when it was created.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setRadius
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogListBinding
import com.zenverex.emulator64.databinding.ItemSettingBinding
import com.zenverex.tv64.R
import me.jessyan.autosize.utils.AutoSizeUtils

class List2Dialog(
    private val context: Context,
    title: String?,
    items: List<SettingItem>,
    val onItemSelected: ((Int) -> Unit)?
) : BaseDialogAutoSize(context, 375, 475) {

    private val binding by lazy { DialogListBinding.inflate(layoutInflater) }
    /**
     * Public Lazy, so outside code reaches the same ItemAdapter that the private adapter property
     * delegates to, and can test isInitialized() without creating it.
     */
    val adapterLazy = lazy { ItemAdapter(items) }
    private val adapter by adapterLazy

    init {
        // Caps the list at 350dp only when there are more than four items and ScreenUtils.isLandscape()
        // holds; otherwise the layout's own height stays.
        if (ScreenUtils.isLandscape() && items.size > 4) {
            binding.rv.layoutParams.height = AutoSizeUtils.dp2px(context, 350f)
        }
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }

        // Margin and spacing sizes are converted against the top activity rather than the
        // constructor's context.
        val activity = ActivityUtils.getTopActivity()
        val layoutParams = binding.rv.layoutParams as ViewGroup.MarginLayoutParams
        val margins = AutoSizeUtils.dp2px(activity, 26f)
        // Only left and right are replaced, with 26dp each; the top and bottom margins from the
        // layout are kept.
        layoutParams.setMargins(margins, layoutParams.topMargin, margins, layoutParams.bottomMargin)
        binding.rv.layoutParams = layoutParams
        val space = AutoSizeUtils.dp2px(activity, 16f)
        // Guards against attaching a second decoration, which would add its spacing again between
        // rows.
        if (binding.rv.itemDecorationCount == 0) {
            binding.rv.addItemDecoration(SpacingItemDecoration(space, 1))
        }

        // A switch row flips its value first; dismiss() is requested before onItemSelected runs,
        // so the callback gets the clicked position while the dialog is already closing.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.items[position]
            item.checked?.let { item.checked = !it }
            // When closeWhenClicked is false, the dialog stays up and further rows can be clicked.
            if (item.closeWhenClicked) dismiss()
            onItemSelected?.invoke(position)
        }
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = adapter
        // With no item animator, a rebound row redraws without a change animation; setHasFixedSize
        // tells RecyclerView that adapter updates don't change its own size.
        binding.rv.itemAnimator = null
        binding.rv.setHasFixedSize(true)
        // Posted so it runs after the first layout pass, when a holder for position 0 exists;
        // before that, or with an empty list, findViewHolderForAdapterPosition returns null and
        // the safe call skips focusing.
        binding.rv.post {
            binding.rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }

        setRadius(AutoSizeUtils.dp2px(activity, 12f), binding.root)
    }

    /**
     * Row model: checked null shows value text and right icon; non-null shows a switch
     * instead. It is a var so the checked state can be updated in place.
     */
    data class SettingItem(
        val id: Int,
        val title: String,
        val desc: String?,
        val value: String? = null,
        val enable: Boolean = true,
        var checked: Boolean? = null,
        val closeWhenClicked: Boolean = true
    )

    class ItemAdapter(list: List<SettingItem>) : BaseQuickAdapter<SettingItem, ItemAdapter.VH>(list) {

        /**
         * Runs on every bind and rebind, so each property it touches is set in both branches;
         * otherwise a recycled holder would keep the previous row's state.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: SettingItem?) {
            item ?: return
            val binding = holder.binding
            binding.tvTitle.text = item.title
            binding.tvDescL.text = item.desc
            binding.tvDescL.visibility =
                if (item.desc.isNullOrEmpty()) View.GONE else View.VISIBLE

            val value = item.value
            binding.tvContent.text = value
            // Switch and the content/rightIcon pair are mutually exclusive, both keyed on
            // checked being null.
            binding.swt.visibility =
                if (item.checked == null) View.GONE else View.VISIBLE
            (listOf(
                binding.tvContent,
                binding.tvRight
            )).forEach {
                it.visibility =
                    if (item.checked == null) View.VISIBLE else View.GONE
            }
            // checked == true maps both null and false to unchecked; for null rows the switch is
            // hidden anyway.
            binding.swt.isChecked = item.checked == true
            val context = binding.root.context
            // Enabled rows restore the holder's captured colours, which matters when a holder last
            // bound to a disabled row is reused.
            if (!item.enable) {
                binding.root.isEnabled = false
                binding.tvDescL.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.xj_color_error
                    )
                )
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.xj_text_60
                    )
                )
                (listOf(
                    binding.tvContent
                )).forEach {
                    it.setTextColor((ContextCompat.getColor(context, R.color.xj_text_60)))
                }
            } else {
                binding.root.isEnabled = true
                binding.tvDescL.setTextColor(holder.defaultDescColors)
                binding.tvTitle.setTextColor(holder.defaultTitleColors)
                binding.tvContent.setTextColor(holder.defaultContentColors)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding =
                ItemSettingBinding.inflate(LayoutInflater.from(context), parent, false)
            return VH(binding)
        }

        /**
         * The default ColorStateLists are read once, at inflation and before any bind can recolour
         * the views, so they hold the layout's own colours.
         */
        class VH(val binding: ItemSettingBinding) : RecyclerView.ViewHolder(binding.root) {
            val defaultDescColors = binding.tvDescL.textColors
            val defaultTitleColors = binding.tvTitle.textColors
            val defaultContentColors = binding.tvContent.textColors
        }
    }
}
