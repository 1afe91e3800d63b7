/*
 * Passes a cheat item to the fragment, which opens its like/unlike vote dialog for that item.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.entities.CheatResp

internal class CheatActionFunction(
    private val fragment: CheatsShareFragment
) : Function1<CheatResp, Unit> {
    override fun invoke(p1: CheatResp) {
        fragment.showActionDialog(p1)
    }
}
