/*
 * Shows game stage entries in a RecyclerView through BaseQuickAdapter, inflating one
 * ItemSelectStageBinding row per entry. Each bind applies the shared spacing value to the row
 * root, loads the stage image from its resolved URL with a default game mipmap, and sets the stage
 * description as the title.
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
import com.valranex.dralanix.databinding.ItemSelectStageBinding
import com.zenverex.tv64.R
import initializers.SpacingInit

class SelectStageAdapter: BaseQuickAdapter<GameStageListResp, SelectStageAdapter.VH>() {

    class VH(val binding: ItemSelectStageBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Built once by SpacingInit(9) on first access and reused for every row; each bind casts it to
     * Number, so a non-numeric result would throw ClassCastException.
     */
    val spacing by lazy(SpacingInit(9))

    override fun onBindViewHolder(holder: VH, position: Int, item: GameStageListResp?) {
        /**
         * A null item leaves the recycled row as it was, so it keeps its previous contents.
         */
        if (item == null) return
        with(holder.binding) {
            applySpacing((spacing as Number).toInt(), root)
            ivIcon.loadImage(ImagePath.resolveImageUrl(item.image), R.mipmap.default_game)
            tvTitle.text = item.stageDesc
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemSelectStageBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }
}
