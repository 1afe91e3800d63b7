/*
 * Shows downloaded games from a paging source and can delete one together with its files and
 * database row. Rows are matched by `gameId`, but every match is treated as changed, so each
 * refresh rebinds all visible rows. `XJUtils.bindGameItem` fills the shared game layout. A tap
 * passes the game to `clickHandler`, debounced to one second. A long press passes the position and
 * the game to `longClickHandler`.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.Events
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import org.greenrobot.eventbus.EventBus

class DlGamePagingAdapter(
    clickFn: (DlGame) -> Unit,
    longClickFn: (Int, DlGame) -> Unit
) :
    PagingDataAdapter<DlGame, DlGamePagingAdapter.DlGameHolder>(diffCallback) {

    class DlGameHolder(view: View) : RecyclerView.ViewHolder(view) {}

    val clickHandler = clickFn
    val longClickHandler = longClickFn

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DlGame>() {
            override fun areItemsTheSame(oldItem: DlGame, newItem: DlGame): Boolean =
                oldItem.gameId == newItem.gameId
            // Always false, so DiffUtil rebinds every row it matches and refreshed download data
            // always reaches the views.
            override fun areContentsTheSame(oldItem: DlGame, newItem: DlGame): Boolean = false
        }
    }

    /**
     * Suspends because of the database call. It deletes the game's save directory, then its DAO
     * row, then posts `DlGameRemoved` so other screens can react. It does not change the adapter's
     * list itself. A position with no loaded item does nothing.
     */
    suspend fun deleteItem(position: Int) {
        getItem(position) ?.also {
            loggerFor(this).i("delete game. ${it.gameId}/${it.gameName}/${Emu.of(it.emuId)?.name}")
            FileUtils.delete(it.saveDir)
            instance.dlGameDao().deleteGame(it.gameId)
            EventBus.getDefault().post(Events.DlGameRemoved(it.gameId))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DlGameHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_s, parent, false)
        // Focused rows grow by 1.5%, which helps D-pad navigation.
        FocusHelper.scaleOnFocus(view.rootView, 1.015f)
        return DlGameHolder(view)
    }

    override fun onBindViewHolder(holder: DlGameHolder, position: Int) {
        getItem(position).also { dlGame ->
            if ( dlGame != null ) {
                XJUtils.bindGameItem(holder.itemView, dlGame, null)

                holder.itemView.setDebouncedClickListener(1000) {
                    clickHandler(dlGame)
                }
                holder.itemView.setOnLongClickListener {
                    // The position captured at bind time goes to the handler with the game, for
                    // example so it can call `deleteItem`.
                    longClickHandler(position, dlGame)
                    true
                }
            }
        }
    }
}
