/*
 * Displays SpecialItem cards with a banner image, a name and a description. Each card scales up by
 * 5% when focused. With useFixedHeight, every card is forced to 86 dp tall.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.databinding.ItemSpecialBinding
import com.zenverex.tv64.R
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * @param useFixedHeight 为真时条目高度固定为 86dp
 */
class SpecialAdapter(private val useFixedHeight: Boolean) :
    BaseQuickAdapter<SpecialAdapter.SpecialItem, SpecialAdapter.Holder>() {
    override fun  onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
        val binding: ItemSpecialBinding = ItemSpecialBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        // Focus scaling is attached once per created holder, not on each bind.
        FocusHelper.scaleOnFocus(binding.root, 1.05f)
        return Holder(binding)
    }

    data class SpecialItem(
        val bannernew: String?,
        val id: String?,
        val name: String?,
        val desc: String?
    )

    override fun  onBindViewHolder(holder: Holder, position: Int, item: SpecialItem?) {
        if (item == null) return
        with(holder.binding) {
            // When useFixedHeight is false, the height from the inflated layout is kept. When it
            // is true, dp2px converts 86 dp for the current screen.
            if (useFixedHeight)
                root.layoutParams.height = AutoSizeUtils.dp2px(context, 86f)

            // A null name hides the title view entirely, while a null desc just leaves empty text.
            tvName.visibility =
                if (null != item.name) View.VISIBLE else View.GONE
            tvName.text = item.name
            tvDesc.text = item.desc
            // A null banner shows the default image directly; otherwise the resolved URL is loaded
            // with the same image as fallback.
            if (null == item.bannernew) iv.setImageResource(
                R.mipmap.default_game
            )
            else iv.loadImage(ImagePath.resolveImageUrl(item.bannernew), R.mipmap.default_game)
        }
    }

    class Holder(val binding: ItemSpecialBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
}
