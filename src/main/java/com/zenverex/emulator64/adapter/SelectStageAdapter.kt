/*
 * Shows stage entries as cards. Each card gets an image loaded from the resolved image path and
 * the stage description as its title. setRadius is applied to each card root with a fixed pixel
 * value. Null items are left unbound.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setRadius
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.databinding.ItemSelectStageBinding
import com.zenverex.tv64.R

class SelectStageAdapter : BaseQuickAdapter<GameStageListResp, SelectStageAdapter.VH>() {

    /**
     * This is 6 dp converted to pixels using the system display density, computed once and
     * truncated. Density 2.0 gives 12, 1.5 gives 9, and 2.625 gives 15 (15.75 cut down).
     */
    private val paddingValue: Int by lazy { (6 * Resources.getSystem().displayMetrics.density).toInt() }
    override fun  onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemSelectStageBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return VH(binding)
    }

    override fun  onBindViewHolder(holder: VH, position: Int, item: GameStageListResp?) {
        item?.apply {
            with(holder.binding) {
                setRadius(paddingValue, root)
                // R.mipmap.default_game is passed to loadImage as the fallback image.
                ivIcon.loadImage(ImagePath.resolveImageUrl(image), R.mipmap.default_game)
                tvTitle.text = stageDesc
            }
        }
    }

    class VH(val binding: ItemSelectStageBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    }
}
