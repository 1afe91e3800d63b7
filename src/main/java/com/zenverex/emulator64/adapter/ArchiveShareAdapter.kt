/*
 * Pages ArchiveResp entries into share rows with a thumbnail, author, description and like count,
 * and sets a like icon and a downloaded badge for each item. The badge reads localMd5s, which the
 * host assigns. Assigning it does not rebind rows already on screen; only rows bound afterwards
 * use the new list. Taps and long presses return the bound item through the constructor callbacks.
 */
package com.zenverex.emulator64.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ImagePath
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.databinding.ItemArchiveShareBinding
import com.zenverex.tv64.R

class ArchiveShareAdapter(
    val onItemClick: (ArchiveResp?) -> Unit,
    val onItemLongClick: (ArchiveResp?) -> Unit
) : PagingDataAdapter<ArchiveResp, ArchiveShareAdapter.VH>(diffCallback = diffCallback) {

    /**
     * md5s of the archives stored on this device; a shared archive with one of them counts as
     * downloaded.
     */
    var localMd5s: List<String> = listOf()

    class VH(val binding: ItemArchiveShareBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ArchiveResp>() {
            // Items are never treated as the same entry
            override fun areItemsTheSame(oldItem: ArchiveResp, newItem: ArchiveResp): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ArchiveResp, newItem: ArchiveResp): Boolean {
                return oldItem.md5 == newItem.md5
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Null paging placeholders are skipped, so the row keeps whatever it showed before.
        val item = getItem(position)
        item?.apply {
            holder.binding.apply {
                ivAvatar.loadImage(ImagePath.resolveImageUrl(thumbnail), R.mipmap.default_game)
                tvName.text = archiveName
                tvShareTime.text = shareTime
                ivHead.loadImage(avatar, R.mipmap.default_game)
                tvUserName.text = username
                tvDesc.text = description
                tvGood.text = good
                val drawableList = arrayOf(
                    R.drawable.ic_good,
                    R.drawable.ic_good_checked
                )
                // Only the exact string "good" picks the checked icon at index 1. Any other value,
                // null included, shows index 0.
                ivGood.setImageResource(drawableList[if (digged == "good") 1 else 0])
                // Shown only when the archive file is already on the device
                val exists = md5 in localMd5s || FileUtils.isFileExists(with(PathUtils2) { item.resolveArchivePath() })
                // The md5 list is checked first, so the file lookup through PathUtils2's
                // resolveArchivePath runs only when the md5 is not listed.
                tvDownloaded.visibility = if (!exists) View.GONE else View.VISIBLE
                // Listeners are set again on each bind, and their lambdas capture this item, so a
                // recycled row reports its current archive. The long press returns true, which
                // consumes it, so no click follows.
                root.setDebouncedClickListener(1000L) {
                    onItemClick.invoke(item)
                }
                root.setOnLongClickListener {
                    onItemLongClick.invoke(item)
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(ItemArchiveShareBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }
}
