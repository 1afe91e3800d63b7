/*
 * Reloads the fragment's cheat list when the state view's retry is clicked.
 */
package com.zenverex.emulator64.fragment

import com.github.nukc.stateview.StateView

class CheatsStateRetryListener(val fragment: MyCheatsFragment) : StateView.OnRetryClickListener {
    override fun onRetryClick() {
        fragment.reloadData()
    }
}
