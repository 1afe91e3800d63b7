/*
 * Binds GameStageListResp entries into auto-size rows (ItemSelectStageAutoSizeBinding) for a
 * BaseQuickAdapter list. Each bind sets the row spacing, the icon from the resolved image URL with
 * a default game mipmap, and the stage description. The layout, view ids and SpacingInit argument
 * differ from SelectStageAdapter.
 */
package com.valranex.dralanix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.applySpacing
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.ImagePath
import com.valranex.dralanix.databinding.ItemSelectStageAutoSizeBinding
import com.zenverex.tv64.R
import initializers.SpacingInit

class SelectStageAutoSizeAdapter: BaseQuickAdapter<GameStageListResp, SelectStageAutoSizeAdapter.VH>() {

    class VH(val binding: ItemSelectStageAutoSizeBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Created lazily from SpacingInit(10) and shared by all rows; the cast in onBindViewHolder
     * requires it to be a Number.
     */
    val spacing by lazy(SpacingInit(10))

    override fun onBindViewHolder(holder: VH, position: Int, item: GameStageListResp?) {
        /**
         * Null entries are skipped, so a reused row keeps its earlier image and text.
         */
        if (item == null) return
        with(holder.binding) {
            applySpacing((spacing as Number).toInt(), root)
            icon.loadImage(ImagePath.resolveImageUrl(item.image), R.mipmap.default_game)
            title.text = item.stageDesc
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemSelectStageAutoSizeBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }
}
