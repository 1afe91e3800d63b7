/*
 * Pages Archive records into rows that show a thumbnail, a name, a time and one styled line of
 * size, emulator, core and save kind. The core name comes from the channel core list for the
 * archive's emulator. Its colour tells whether the archive's stored core matches the core
 * ArchiveUtils resolves. Taps and long presses hand the bound Archive back through the constructor
 * callbacks.
 */
package com.zenverex.emulator64.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.databinding.ItemGameSBinding
import com.zenverex.tv64.R

class ArchiveOperatePagingAdapter(
    val onItemClick: (Archive?) -> Unit,
    val onItemLongClick: (Archive?) -> Unit
) : PagingDataAdapter<Archive, ArchiveOperatePagingAdapter.VH>(diffCallback = diffCallback) {

    class VH(val binding: ItemGameSBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Archive>() {
            // Items are never treated as the same entry
            override fun areItemsTheSame(oldItem: Archive, newItem: Archive): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: Archive, newItem: Archive): Boolean {
                return oldItem.md5 == newItem.md5
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItem returns null for paging placeholders that are not loaded yet, and the whole bind
        // is then skipped.
        val item = getItem(position)
        item?.apply {
            holder.binding.apply {
                holder.binding.apply {
                    name.text = archiveName
                    size.text = shareTime
                    // A path starting point means a local file, otherwise the image is loaded remotely
                    if (thumbnail?.startsWith("/") == true) {
                        avatar.setImageURI(thumbnail?.let { Uri.parse(it) })
                    } else {
                        avatar.loadImage(thumbnail, R.mipmap.default_game)
                    }
                    val emu = Emu.fromId(item.emuId)
                    val currentCore = ArchiveUtils.resolveEmuCore(item)
                    // The core name stays null unless three things hold: a core was resolved, the
                    // emulator has a coreId, and one of that emulator's channel cores has a
                    // fileName equal to the resolved core, ignoring case. That core's display name
                    // is then shown.
                    val core = currentCore?.let { coreName ->
                        emu?.coreId?.let { coreId ->
                            ChannelUtils.channelCore.filterByEmu(coreId)
                                .find { it.fileName.equals(coreName, true) }?.name
                        }
                    }
                    val context = root.context
                    // Each setForegroundColor call colours only the segment appended just before
                    // it. The emulator name, the core name and the save label each get their own
                    // colour, while the size and the spacers keep the default.
                    val span = SpanUtils()
                    // A zero size drops the size segment and its spacer, so the line starts with
                    // the emulator name.
                    if (archiveSize != 0L) {
                        span.append(archiveSize.formatSize())
                        span.append("  ")
                    }
                    span.append(emu?.displayName() ?: context.getString(R.string.xj_unknown_emulator))
                    span.setForegroundColor(ContextCompat.getColor(context, R.color.xj_color_warning))
                    span.append("  ")
                    span.append(core ?: context.getString(R.string.xj_unknown_core))
                    // The primary colour marks an archive whose stored emuCore equals the resolved
                    // core. Otherwise the core name is greyed.
                    if (emuCore == currentCore) {
                        span.setForegroundColor(ContextCompat.getColor(context, R.color.xj_color_primary))
                    } else {
                        span.setForegroundColor(ContextCompat.getColor(context, R.color.xj_text_disabled))
                    }
                    span.append("  ")
                    // Branches are checked in order, so an archive with both 2 and 16 set shows
                    // only the cloud label. If none of 2, 16 or 8 is set, nothing is appended and
                    // the success colour falls on the spacer before it.
                    when {
                        saveFlag.hasFlag(2) -> {
                            span.append(StringUtils.getString(R.string.xj_cloud_archive))
                        }
                        saveFlag.hasFlag(16) -> {
                            span.append(StringUtils.getString(R.string.xj_immediate_archive))
                        }
                        saveFlag.hasFlag(8) -> {
                            span.append(StringUtils.getString(R.string.xj_archive_share))
                        }
                    }
                    span.setForegroundColor(ContextCompat.getColor(context, R.color.xj_color_success))
                    type.text = span.create()
                }
            }
            // Both listeners are reattached on every bind, so a recycled row reports the archive
            // it now shows.
            holder.itemView.setDebouncedClickListener(1000L) {
                onItemClick.invoke(this)
            }
            // Returning true consumes the long press, so no click follows it.
            holder.itemView.setOnLongClickListener {
                onItemLongClick.invoke(this)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(ItemGameSBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }
}
