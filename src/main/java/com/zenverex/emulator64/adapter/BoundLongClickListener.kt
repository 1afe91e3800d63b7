/*
 * Long-press listener that stores an adapter, a row position and its item, and records which of
 * two adapter types it was built for. onLongClick uses that record to cast the adapter and item
 * back and call that adapter's handler. The two constructors take position and item in opposite
 * order.
 */
package com.zenverex.emulator64.adapter

import android.view.View
import androidx.paging.PagingDataAdapter
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame

/**
 * 绑定了适配器、位置与条目的长按监听, 按 kind 分派
 */
internal class BoundLongClickListener: View.OnLongClickListener  {

    private val kind:Int
    private val position:Int
    private val adapter: PagingDataAdapter<*,*>
    private val item: Any?

    constructor(adapter: DlGamePagingAdapter,position: Int,  item: DlGame){
        this.kind = 0
        this.adapter = adapter
        this.position = position
        this.item = item
    }

    constructor(adapter: MyArchiveAdapter,  item: Archive,position: Int){
        this.kind = 1
        this.adapter = adapter
        this.position = position
        this.item = item
    }
    override fun onLongClick(view: View?): Boolean {
        // Kind 0 can only come from the DlGamePagingAdapter constructor, and any other value takes
        // the archive path.
        when(kind){
            0 ->{
                with(adapter as DlGamePagingAdapter) {
                    this.longClickHandler(position, item as DlGame)

                }
            }
            else ->{
                with(adapter as MyArchiveAdapter) {
                    onArchiveAction(item as Archive,position)
                }
            }
        }
        // Both paths return true, so the long press is always consumed.
        return true
    }
}
