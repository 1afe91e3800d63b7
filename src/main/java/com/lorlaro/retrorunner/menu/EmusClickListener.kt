package com.lorlaro.retrorunner.menu

import android.view.View
import com.valranex.common.Emu
import com.valranex.common.entities.v1.HttpGameListParam
import com.zenverex.emulator64.activities.GameListActivity
import com.zenverex.emulator64.fragment.ClassifyFragment

/**
 * Click on an emulator-group tile of the classify tab: opens the game list of those emulators
 * (ids joined with ","), titled with the group name.
 */
class EmusClickListener(
    val fragment: ClassifyFragment,
    val emulators: List<Emu>,
    val name: String,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        GameListActivity.launchWithTitle(
            HttpGameListParam(emuId = emulators.joinToString(",") { it.id.toString() }),
            name
        )
    }
}
