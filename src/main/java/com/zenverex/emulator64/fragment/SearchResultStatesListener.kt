package com.zenverex.emulator64.fragment

import android.view.View
import androidx.paging.CombinedLoadStates
import com.zenverex.tv64.R

/**
 * Observes paging load states. Type 0 toggles the tip, and any other type updates the game count.
 */
class SearchResultStatesListener(private val fragment: SearchResultFragment, private val type: Int) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(state: CombinedLoadStates) {
        when (type) {
            0 -> {
                with (fragment.binding) {
                    // The tip is hidden only when state.isIdle holds and the adapter has no items.
                    // Otherwise it stays visible.
                    tvTip.visibility = if (state.isIdle && fragment.adapter.itemCount == 0)
                        View.INVISIBLE else View.VISIBLE
                }

            }
            else -> {
                // The count is refreshed only when state.isIdle holds, and then shows
                // adapter.itemCount.
                if (state.isIdle) {
                    with (fragment.binding) {
                        tvNum.text = fragment.getString(R.string.xj_game_num_param, fragment.adapter.itemCount)
                    }
                }
            }
        }


    }
}
