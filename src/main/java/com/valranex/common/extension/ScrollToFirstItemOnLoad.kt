/*
 * A paging load-state listener that acts on the first state whose refresh is not loading: it
 * scrolls the list to the top, clears the key_load_state tag and unregisters itself.
 */
package com.valranex.common.extension

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.view.FocusRecyclerView
import com.zenverex.tv64.R

class ScrollToFirstItemOnLoad(
    private val recyclerView: FocusRecyclerView,
    private val adapter: GamePagingAdapter
) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        if (loadStates.refresh is LoadState.NotLoading) {
            recyclerView.scrollToPosition(0)
            // 清除加载状态标记
            recyclerView.setTag(R.id.key_load_state, null)
            // The adapter must be the same one this instance was added to, or the listener stays
            // registered.
            adapter.removeLoadStateListener(this)
        }
    }
}
