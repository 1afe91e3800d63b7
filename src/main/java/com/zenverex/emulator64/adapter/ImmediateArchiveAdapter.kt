/*
 * Shows a plain list of Archive rows with thumbnail, name, share time and a size tag, with no
 * click handling of its own. The downloaded label is hidden when each row is created, and binding
 * never shows it again.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.formatSize
import com.zenverex.emulator64.databinding.ItemArchiveOperate2Binding

class ImmediateArchiveAdapter : BaseQuickAdapter<Archive, ImmediateArchiveAdapter.VH>() {

    class VH(val binding: ItemArchiveOperate2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: Archive?) {
        item?.let { model ->
            holder.binding.apply {
                // The thumbnail is parsed directly as a URI, and a null thumbnail throws.
                ivAvatar.setImageURI(Uri.parse(model.thumbnail!!))
                tvName.text = model.archiveName
                tvShareTime.text = model.shareTime
                // A size of zero hides the tag; any other size shows it formatted.
                tvTag.isVisible = model.archiveSize != 0L
                tvTag.text = model.archiveSize.formatSize()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemArchiveOperate2Binding.inflate(LayoutInflater.from(context), parent, false)
        binding.tvDownloaded.isVisible = false
        binding.tvTag.isVisible = false
        return VH(binding)
    }
}
