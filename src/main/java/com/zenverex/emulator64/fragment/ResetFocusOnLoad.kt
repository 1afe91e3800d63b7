package com.zenverex.emulator64.fragment

import android.util.Log
import androidx.paging.CombinedLoadStates

class ResetFocusOnLoad(private val fragment: SearchResultFragment) :
    Function1<CombinedLoadStates, Unit> {
    override fun invoke(states: CombinedLoadStates) {
        // Fires once: when states.f is false, the listener removes itself and focuses the first
        // row.
        if (!states.f) {
            fragment.adapter.removeLoadStateListener(this)
            with(fragment.binding.recyclerView) {
                focusedPosition = 0
                Log.d("FRV", "【XJ】resetFocus: $focusedPosition")
            }
        }
    }
}
