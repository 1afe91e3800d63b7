/*
 * Lists emulator cores, each with its name and a one-line description of the core id, the version
 * and the install state. A core counts as installed when a file with its `fileName` exists under
 * the channel's core directory. Only the state text is coloured, and only when the core is
 * installed.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.databinding.ItemChoiceCoreBinding
import com.zenverex.tv64.R
import java.util.Locale

class ChoiceCoreAdapter(list: List<CoreInfo2>): BaseQuickAdapter<CoreInfo2, ChoiceCoreAdapter.VH>(list) {
    class VH(binding: ItemChoiceCoreBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding = binding
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemChoiceCoreBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: CoreInfo2?) {
        val item = item ?: return
        val binding = holder.binding
        binding.name.text = item.name
        // Without a file name the description is cleared, so a recycled row does not keep its
        // previous text.
        val fileName = item.fileName ?: run {
            binding.description.text = null
            return
        }
        // Checks whether the core file is present in the channel's core directory
        val installed = FileUtils.isFileExists(ChannelUtils.channelCore.resolvePath(fileName))
        val state = context.getString(if (installed) R.string.xj_installed else R.string.xj_not_install)
        val span = SpanUtils().apply {
            // For example, `emuCore` "abc" and version "1.2" give "ABC - 1.2 - Installed".
            // `Locale.ROOT` keeps upper-casing independent of the device language.
            append("${item.emuCore?.uppercase(Locale.ROOT)} - ${item.version} - ")
            append(state)
            if (installed) {
                // SpanUtils applies a style to the segment appended last, so only the state word
                // gets the primary colour.
                setForegroundColor(ContextCompat.getColor(context, R.color.xj_color_primary))
            }
        }.create()
        binding.description.text = span
    }
}
