/*
 * Sends clicks on a cheat row's child views to the fragment by view id: the run button adds the
 * cheat locally and the switch toggles it. Any other id is ignored.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import com.valranex.common.entities.CheatResp
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

internal class CheatChildClickFunction(
    private val fragment: CheatsShareFragment
) : Function4<Int, CheatResp, Boolean?, Int, Unit> {
    override fun invoke(p1: Int, p2: CheatResp, p3: Boolean?, p4: Int) {
        if (p1 == R.id.tv_run) {
            fragment.lifecycleScope.launch {
                fragment.onIvDownloadClicked(p2, p4)
            }
        } else if (p1 == R.id.swt) {
            fragment.lifecycleScope.launch {
                // p3 is the switch's new checked state and must not be null for the switch id;
                // both handlers suspend, so each click launches them in the fragment's
                // lifecycleScope.
                fragment.onSwtCheckChanged(p2, p3!!)
            }
        }
    }
}
