/*
 * Turns paged shared-cheat records into rows that show the cheat name, a coloured status and
 * recommendation tag, the sharer's avatar and name, and like and dislike counts with checked
 * icons. DiffUtil treats two records as the same row when their ids match. It rebinds a row when
 * the two records are not equal. Whether the record carries an installed `cheat` decides which
 * control appears: the run button when it has none, the boot switch when it has one. Clicks on
 * both controls are debounced and sent to the single `actionHandler`, which tells them apart by
 * the view id. A long press hands the record to `selectHandler`.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.databinding.ItemCheatsInGamesShareBinding
import com.zenverex.tv64.R

/**
 * Adapter for shared cheats. actionHandler gets the clicked view's id, the item, null for the run
 * button or the switch's checked state for the switch, and the bound position.
 */
class CheatsSharePagingAdapter(
    actionHandler: (Int, CheatResp, Boolean?, Int) -> Unit,
    selectHandler: (CheatResp) -> Unit
) :
    PagingDataAdapter<CheatResp, CheatsSharePagingAdapter.Holder>(diffCallback) {

    class Holder(val binding: ItemCheatsInGamesShareBinding) : RecyclerView.ViewHolder(binding.root)

    @JvmField val actionHandler = actionHandler
    val selectHandler = selectHandler

    companion object {
        /**
         * Ids decide row identity, so an edited record with the same id is updated in place rather
         * than removed and reinserted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CheatResp>() {
            override fun areItemsTheSame(oldItem: CheatResp, newItem: CheatResp): Boolean =
                oldItem.id == (newItem.id)
            override fun areContentsTheSame(oldItem: CheatResp, newItem: CheatResp): Boolean =
                oldItem.equals(newItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemCheatsInGamesShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null item, such as a paging placeholder, skips binding, and the holder keeps whatever
        // it showed before.
        getItem(position)?.let { item ->
            val binding = holder.binding
            val ctx = binding.root.context
            binding.tvName.text = item.name
            // The tag is built from up to two segments. A status such as "Pending" is shown in the
            // warning colour. If `isRecommend` is "1", two spaces and the official-recommend text
            // follow in the success colour. With neither, the tag is empty text.
            val utils = SpanUtils()
            if (!item.statusStr.isNullOrEmpty()) {
                utils.append(item.statusStr!!)
                    .setForegroundColor(ContextCompat.getColor(ctx, R.color.xj_color_warning))
            }
            if (item.isRecommend == "1") {
                utils.append("  ")
                    .append(ctx.getString(R.string.xj_official_recommend))
                    .setForegroundColor(ContextCompat.getColor(ctx, R.color.xj_color_success))
            }
            binding.tvTag.text = utils.create()

            binding.tvRun.let { runView ->
                runView.setDebouncedClickListener(1000) {
                    // The position is the one captured at bind time. The null third argument tells
                    // the handler that the run button was clicked, not the switch.
                    actionHandler(runView.id, item, null, position)
                }
                // The run button keeps its space but hides once the cheat is installed
                runView.visibility = if (item.cheat != null) View.INVISIBLE else View.VISIBLE
            }
            // The switch starts checked only when an installed cheat has `flags` equal to 1; with
            // no cheat it is false.
            val hasBootCheats = item.let { if (it.cheat != null) it.cheat!!.flags == 1 else false}
            binding.swt.let { swt ->
                swt.isChecked = ( hasBootCheats )
                swt.visibility = if (item.cheat != null) View.VISIBLE else View.GONE
                swt.setDebouncedClickListener(1000) {
                    // The switch's checked state is read when the click is handled, not the value
                    // set during binding.
                    actionHandler(swt.id, item, binding.swt.isChecked, position)
                }
            }
            binding.ivAvatar.loadImage(ImagePath.resolveImageUrl(item.avatar), placeholder = R.mipmap.default_game)
            binding.tvSharer.text = item.username

            val likeType = listOf(R.drawable.ic_good, R.drawable.ic_good_checked)
            binding.tvLike.helper!!.apply {
                // Index 1 selects the checked icon when `isGood` is "1". The same icon goes to
                // both the normal and the selected state, so selection does not change it.
                val icon = AppCompatResources.getDrawable(ctx, likeType[if (item.isGood == "1") 1 else 0])
                setIconNormal(icon)
                setIconSelected(icon)
            }
            binding.tvLike.text = item.goods
            val dislikeType = listOf(R.drawable.ic_bad, R.drawable.ic_bad_checked)
            binding.tvDislike.helper!!.apply {
                val icon = AppCompatResources.getDrawable(ctx, dislikeType[if (item.isBad == "1") 1 else 0])
                setIconNormal(icon)
                setIconSelected(icon)
            }
            binding.tvDislike.text = item.bads

            binding.root.setOnLongClickListener {
                selectHandler(item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }
}
