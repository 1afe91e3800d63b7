package com.valranex.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] px between the items of a linear list: below each item but the last for a
 * vertical list (orientation 1, RecyclerView.VERTICAL), right of each item but the last for a
 * horizontal one (0, RecyclerView.HORIZONTAL).
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = space
        } else {
            outRect.bottom = space
        }
    }
}
