package com.zenverex.emulator64.fragment

import android.util.Log
import androidx.paging.CombinedLoadStates

class ResetFocusOnLoad(private val fragment: SearchResultFragment) :
    Function1<CombinedLoadStates, Unit> {
    override fun invoke(states: CombinedLoadStates) {
        // Fires once: when states.isIdle is false, the listener removes itself and focuses the first
        // row.
        if (!states.isIdle) {
            fragment.adapter.removeLoadStateListener(this)
            with(fragment.binding.rv) {
                focusedPosition = 0
                Log.d("FRV", "【XJ】resetFocus: $focusedPosition")
            }
        }
    }
}
