/*
 * Callback for a SchemeActivity: kind 0 starts its current game, and any other kind finishes it.
 */
package com.zenverex.emulator64.activities

class SchemeActionCallback(private val activity: SchemeActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.startGame(activity.gameId)
            else -> activity.finish()
        }
    }
}
