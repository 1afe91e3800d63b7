/*
 * Callback with no arguments that relaunches the fragment's add-cheat handler for one item and its
 * position; the fragment hands it to its login and VIP check.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import com.valranex.common.entities.CheatResp
import kotlinx.coroutines.launch

internal class CheatDownloadTask(
    private val fragment: CheatsShareFragment,
    private val resp: CheatResp,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.onIvDownloadClicked(resp, position)
        }
    }
}
