/*
 * Routes a row click by index, where the index tells which concrete types the adapter and item
 * fields hold. Each branch casts them back and calls the matching handler. An index outside 0 to 6
 * does nothing.
 */
package com.zenverex.emulator64.adapter

import android.view.View
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.v1.HelpItem
import com.zenverex.emulator64.activities.GameDetailsActivity
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog

/**
 * 按 index 分派的点击监听
 */
internal class IndexedClickListener(val index:Int ,val adapter: Any, val item:Any):View.OnClickListener {

    override fun onClick(v: View?) {
        when (index){

            0 -> {
                with(adapter as ArchiveOperatePagingAdapter) {
                    onItemClick(item as Archive)
                }
            }
            1 -> {
                with(adapter as ArchiveShareAdapter) {
                    onItemClick(item as ArchiveResp)
                }
            }
            2 -> {
                with(adapter as DlGamePagingAdapter) {
                    this.clickHandler(item as DlGame)
                }
            }
            3 -> {
                // Index 3 ignores the adapter and opens the detail screen using only the item's
                // gameId.
                GameDetailsActivity.start((item as IGameInfo).gameId)
            }
            4 -> {
                with(adapter as HelpPagingAdapter) {
                    onItemClick(item as HelpItem)
                }
            }
            5 -> {
                with(adapter as MyArchiveAdapter) {
                    onArchiveClick(item as Archive)
                }
            }
            // Index 6 uses the fields differently: adapter holds the dialog and item holds its
            // list adapter. Only entries whose id is null end up selected, and the whole list is
            // redrawn so every row shows its new state.
            6 -> {
                (adapter as FilterTypeAndLangDialog).filterItems().forEach { it.selected = it.id == null }
                with(item as FilterTypeAndLangAdapter) {
                    notifyDataSetChanged()
                }
            }
        }
    }
}
