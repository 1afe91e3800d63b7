/*
 * Long-press listener dispatched by index, which casts the stored adapter and item back to the
 * types each index expects. Indices 0 to 3 always consume the press. The fallback forwards to a
 * BaseQuickAdapter's own long-click listener and returns its answer.
 */
package com.zenverex.emulator64.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.CheatResp
import com.valranex.common.entities.IGameInfo

/**
 * 按 index 分派的长按监听
 */
internal class IndexedLongClickListener(val index:Int ,val adapter: Any, val item:Any):View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        when (index){
            0 -> {
                with(adapter as ArchiveOperatePagingAdapter) {
                    onItemLongClick(item as Archive)
                }
                return true
            }
            1 -> {
                with(adapter as ArchiveShareAdapter) {
                    onItemLongClick(item as ArchiveResp)
                }
                return true
            }
            // Indices 2 and 3 fall through to the final return true, so the press is consumed
            // whatever the handler does. Index 3 does nothing when onItemClick is null.
            2 -> {
                with(adapter as CheatsSharePagingAdapter) {
                    selectHandler(item as CheatResp)
                }
            }
            3 ->{
                with(adapter as GamePagingAdapter) {
                    onItemClick?.invoke(item as IGameInfo)
                }
            }
            else -> {
                // In the fallback the fields change meaning: adapter holds the row's ViewHolder
                // and item holds the BaseQuickAdapter.
                val holder = adapter as RecyclerView.ViewHolder
                @Suppress("UNCHECKED_CAST")
                val adapter = item as BaseQuickAdapter<Any, *>
                val bindingAdapterPosition1 = holder.bindingAdapterPosition
                // NO_POSITION gives false, and so does a missing long-click listener.
                return if (bindingAdapterPosition1 != RecyclerView.NO_POSITION) {
                    val onItemLongClickListener = adapter.getOnItemLongClickListener()
                    onItemLongClickListener?.onLongClick(adapter, view!!, bindingAdapterPosition1) ?: false
                } else {
                    false
                }
            }


        }

        return true
    }

}
