/*
 * Retry-button listener for the page state view that reruns fetchData on each click.
 */
package com.zenverex.emulator64.activities

import com.github.nukc.stateview.StateView

class OpenVipRetryListener(
    private val activity: OpenVipActivity
) : StateView.OnRetryClickListener {
    override fun onRetryClick() {
        activity.fetchData()
    }
}
