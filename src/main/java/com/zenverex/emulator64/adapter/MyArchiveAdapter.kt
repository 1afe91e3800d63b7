/*
 * Shows paged Archive rows and sends taps, long presses and one key to callbacks from the owning
 * screen. Binding picks the thumbnail source, builds a size-plus-type tag with SpanUtils, and
 * shows the downloaded label when the archive's file exists. Rows match by md5, and their contents
 * never compare equal, so kept rows are always rebound. A DPAD_UP key on the first row calls
 * onRefresh, but only in landscape.
 */
package com.zenverex.emulator64.adapter

import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.ImagePath
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.databinding.ItemArchiveOperate2Binding
import com.zenverex.tv64.R

class MyArchiveAdapter (
    val onArchiveClick: (Archive) -> Unit,
    val onArchiveAction: (Archive, Int) -> Unit,
    val onRefresh: () -> Unit
) : PagingDataAdapter<Archive, MyArchiveAdapter.VH>(archiveDiffCallback) {

    companion object {
        val archiveDiffCallback = object : DiffUtil.ItemCallback<Archive>() {
            override fun areItemsTheSame(oldItem: Archive, newItem: Archive): Boolean {
                // md5 is the row identity, so two archives with the same md5 are treated as the
                // same row.
                return oldItem.md5 == newItem.md5
            }

            override fun areContentsTheSame(oldItem: Archive, newItem: Archive): Boolean {
                return false
            }
        }
    }

    class VH(val binding: ItemArchiveOperate2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val archive = getItem(position) ?: return
        val archiveThumbnail = archive.thumbnail
        holder.binding.apply {
            // A thumbnail containing "/" is used as a URI directly. Anything else, including null,
            // is resolved to an image URL and loaded with the default game image given as the
            // fallback.
            if (archiveThumbnail!=null&&archiveThumbnail.contains("/")) {
                ivAvatar.setImageURI(Uri.parse(archive.thumbnail!!))
            } else {
                ivAvatar.loadImage(
                    ImagePath.resolveImageUrl(archive.thumbnail),
                    R.mipmap.default_game
                )
            }
            tvName.text = archive.archiveName
            tvShareTime.text = archive.shareTime

            val ctx = root.context
            val spanUtils = SpanUtils()
            // A nonzero size comes first, followed by two spaces. For example, a size whose
            // formatSize text is "2.0MB" on a cloud archive gives "2.0MB  " and then the cloud
            // label.
            if(archive.archiveSize!=0L){
                spanUtils.append(archive.archiveSize.formatSize())
                spanUtils.append("  ")
            }
            // flag 2: cloud archive, flag 8: shared archive
            if(archive.saveFlag.hasFlag(2)){
                spanUtils.append(StringUtils.getString(R.string.xj_cloud_archive))
                // SpanUtils applies the color to the segment just appended, so only the label is
                // colored, not the size. Flag 2 is checked first, so an archive with both flags
                // shows as cloud.
                spanUtils.setForegroundColor(ContextCompat.getColor(ctx, R.color.xj_color_primary))
            }else if(archive.saveFlag.hasFlag(8)){
                spanUtils.append(StringUtils.getString(R.string.xj_archive_share))
                spanUtils.setForegroundColor(ContextCompat.getColor(ctx, R.color.xj_color_success))
            }
            tvTag.text = spanUtils.create()

            holder.itemView.setOnClickListener {
                onArchiveClick(archive)
            }
            holder.itemView.setOnLongClickListener {
                // The callback gets the position captured when the row was bound.
                onArchiveAction(archive, position)
                true
            }
            // The downloaded label is shown only when a file exists at the resolved archive path
            // and the archive is a cloud or shared one. Local-only archives never show it.
            tvDownloaded.isVisible = FileUtils.isFileExists(with(PathUtils2) { archive.resolveArchivePath() })
                    && (archive.saveFlag.hasFlag(2)
                    || archive.saveFlag.hasFlag(8))

            // Only the first row, and only while ScreenUtils.isLandscape() holds, gets this key handler. A
            // DPAD_UP key-down calls onRefresh and is consumed; every other key falls through.
            if (position == 0 && ScreenUtils.isLandscape()) {
                root.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                        onRefresh()
                        true
                    } else {
                        false
                    }
                }
            } else {
                // The handler is cleared on every other row, so a recycled former first row does
                // not keep catching DPAD_UP.
                root.setOnKeyListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding =
            ItemArchiveOperate2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }
}
