/*
 * Adapter focus callback that forwards each position to OpenVipActivity.showPayItem.
 */
package com.zenverex.emulator64.activities

class ShowPayItemFunction(
    private val activity: OpenVipActivity
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        OpenVipActivity.showPayItem(activity, position)
    }

}
