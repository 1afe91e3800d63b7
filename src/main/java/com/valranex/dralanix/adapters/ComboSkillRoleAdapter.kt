/*
 * Binds one role card per GameRoleListResp with its icon and name, and tints and marks as selected
 * the row whose position equals selectedPosition.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameRoleListResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setRadius
import com.valranex.common.utils.ImagePath
import com.valranex.dralanix.databinding.ItemComboSkillRoleBinding
import com.zenverex.tv64.R
import lambdas.ValueInitializer

class ComboSkillRoleAdapter : BaseQuickAdapter<GameRoleListResp, ComboSkillRoleAdapter.VH>()
{

    class VH (val binding: ItemComboSkillRoleBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Starts at 0, so the first role is highlighted before any choice is made; rows read this
     * value only while binding, so a change appears once the affected rows are rebound.
     */
    var selectedPosition: Int = 0

    /**
     * The lazy delegate builds the radius once, on first access; each bind casts it to Number and
     * applies it as an Int.
     */
    val cornerRadius = lazy(ValueInitializer(8))

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(ItemComboSkillRoleBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int, item: GameRoleListResp?)
    {
        item?.let {

            val binding = holder.binding
            val context = binding.root.context
            val backgroundColor = ContextCompat.getColor(context,
                if (selectedPosition == position) R.color.xj_text_select else R.color.xj_item_background
            )
            // The tint and isSelected come from the same comparison, so a recycled row drops its
            // previous highlight.
            binding.root.also {
                it.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                it.isSelected = selectedPosition == position
            }

            val url = ImagePath.resolveImageUrl(it.image)
            binding.iconView.loadImage(
                url, R.mipmap.default_game
            )

            binding.titleText.text = it.roleName

            binding.root.setRadius((cornerRadius.value as Number).toInt())
        }
    }
}
