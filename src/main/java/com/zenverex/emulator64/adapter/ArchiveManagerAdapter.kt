/*
 * Shows archived games as focusable list rows. Each ArchiveGame fills the icon, app name and
 * emulator label of an ItemGameSBinding row, and every list replacement notifies the host through
 * actionClick.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.databinding.ItemGameSBinding
import com.zenverex.tv64.R

class ArchiveManagerAdapter :
    BaseQuickAdapter<ArchiveGame,ArchiveManagerAdapter.VH>(){

    class VH(val binding: ItemGameSBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Runs after the list has been replaced, so the host can keep its count in step.
     */
    var actionClick: (() -> Unit)? = null

    /**
     * The callback runs only after super.submitList returns, so the host sees the new list when it
     * recounts. It also fires for a null list.
     */
    override fun submitList(list: List<ArchiveGame>?) {
        super.submitList(list)
        actionClick?.invoke()
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: ArchiveGame?) {
        item ?: return
        // A null or empty icon is never passed to ImagePath, so loadImage gets an empty string
        // with the default game mipmap as its fallback resource.
        val icon = if (!item.icon.isNullOrEmpty()) ImagePath.resolveImageUrl(item.icon) else ""
        holder.binding.apply {
            avatar.loadImage(icon, R.mipmap.default_game)
            name.text = item.appName
            val number = item.archiveCount
            // archiveCount is both the plural selector and the format argument, so a count of 3
            // picks the plural form for 3 and fills it with 3.
            size.text = context.resources.getQuantityString(R.plurals.xj_archive_size_param,number,number)
            size.visibility = View.GONE
            // An unknown emuId gives a null Emu, which leaves the type label empty.
            val emu = Emu.fromId(item.emuId)
            val emuName = emu?.displayName()
            type.text = emuName
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGameSBinding.inflate(LayoutInflater.from(context),parent,false)
        FocusHelper.scaleOnFocus(binding.root, 1.015f)
        return VH(binding)
    }


}
