/*
 * Reacts to a pick in the cheat flag option list: a row other than the current position writes
 * that row's flag value into the cheat, then applies it in the fragment's lifecycleScope.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatWithOption
import kotlinx.coroutines.launch

class CheatFlagsCallback(private val position: Int, private val cheatWithOption: CheatWithOption, private val flagOptions: ArrayList<Int?>, private val fragment: MyCheatsFragment, private val cheat: Cheat2, private val extra: Int): Function2<String, Int, Unit> {
    override fun invoke(p1: String, p2: Int) {
        if (p2 != position) {
            // A null entry in flagOptions becomes flags 0.
            cheatWithOption.cheat.flags = flagOptions[p2] ?: 0
            fragment.lifecycleScope.launch {
                applyCheatWithOption(cheatWithOption, fragment, extra, cheat)
            }
        }
    }
}
