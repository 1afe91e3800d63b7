/*
 * Binds one card per GameKeysListResp combo skill, showing rounded 12dp corners, an icon resolved
 * through ImagePath with a default placeholder, the title, the description and an optional key
 * label.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setRadius
import com.valranex.common.utils.ImagePath
import com.valranex.dralanix.databinding.ItemComboSkillBinding
import com.zenverex.tv64.R

class ComboSkillAdapter : BaseQuickAdapter<GameKeysListResp, ComboSkillAdapter.VH>()
{

    class VH (val binding: ItemComboSkillBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(ItemComboSkillBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int, item: GameKeysListResp?)
    {
        item?.let {
            val binding = holder.binding
            binding.root.setRadius(SizeUtils.dp2px(12F))

            val url = ImagePath.resolveImageUrl(it.image)
            binding.iconView.loadImage(
                url, R.mipmap.default_game
            )

            binding.titleText.text = it.title

            // The desc field fills keysText, while the key field goes to the separate keyText
            // below.
            binding.keysText.text = it.desc


            binding.keyText.also { t ->
                t.visibility = if (it.key.isNullOrEmpty()) View.GONE else View.VISIBLE
                t.text = it.key
            }
        }
    }
}
