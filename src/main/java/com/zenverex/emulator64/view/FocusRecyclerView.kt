package com.zenverex.emulator64.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView for remote-control screens: it remembers the adapter position of the row that held
 * focus and gives focus back to that row when the list is reloaded or the list itself is asked to
 * take focus. A position of View.NO_ID (-1) means there is nothing to restore.
 */
class FocusRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Adapter position to give focus back to, or View.NO_ID.
     */
    var focusPosition: Int = View.NO_ID

    /**
     * Same saved position, under the names the screens use.
     */
    var focusedPosition: Int
        get() = focusPosition
        set(value) {
            focusPosition = value
        }

    var lastFocusedPosition: Int
        get() = focusPosition
        set(value) {
            focusPosition = value
        }

    /**
     * Paging adapters report their loads here: the focused row is remembered while a load runs and
     * focus goes back to it once the load has finished or failed.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadStates ->
        when (loadStates.refresh) {
            is LoadState.Loading -> onLoading()
            is LoadState.NotLoading, is LoadState.Error -> post { restoreFocus() }
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        (this.adapter as? PagingDataAdapter<*, *>)?.removeLoadStateListener(loadStateListener)
        super.setAdapter(adapter)
        (adapter as? PagingDataAdapter<*, *>)?.addLoadStateListener(loadStateListener)
    }

    /**
     * Remembers the focused row before the data changes. Nothing changes when no row has focus.
     */
    fun prepareForUpdate() {
        val focused = findFocus() ?: return
        val holder = findContainingViewHolder(focused) ?: return
        val position = holder.bindingAdapterPosition
        if (position != NO_POSITION) {
            focusPosition = position
        }
    }

    fun onLoading() {
        prepareForUpdate()
    }

    /**
     * Gives focus to the saved row, clamped into the adapter's range. Does nothing when no position
     * is saved or the row is not laid out.
     */
    fun restoreFocus(): Boolean {
        if (focusPosition == View.NO_ID) return false
        val count = adapter?.itemCount ?: return false
        if (focusPosition >= count) focusPosition = count - 1
        if (focusPosition < 0) focusPosition = 0
        val holder = findViewHolderForAdapterPosition(focusPosition) ?: return false
        Log.d("FRV", "【APP】restoreFocus: $focusPosition")
        return holder.itemView.requestFocus()
    }

    /**
     * When the list itself is asked to take focus, the saved row gets it first; otherwise the usual
     * search among the children runs.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (focusPosition != View.NO_ID && restoreFocus()) return true
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }
}
