/*
 * Hands one of several values from a StartGameActivity to its caller, depending on kind: intent
 * extras, finishing the activity now or once it is paused, or the binding's four spinners.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.utils.XJUtils2

class StartGameSupplier (
    val activity: StartGameActivity,
    val kind: Int
): (() -> Any?) {// 0=gameId, 1=finish when paused, 2=finish, 3=archivePath, 4=emuCore, other=spinner list

    override fun invoke() = when (kind) {
        // The non-null assertion throws if the "gameId" extra is absent.
        0 -> activity.intent.getStringExtra("gameId")!!
        1 -> {
            XJUtils2.doTaskWhenPaused(activity) { activity.finish() }
            Unit
        }
        2 -> activity.finish() 
        3 -> activity.intent.getStringExtra("archivePath")
        4 -> activity.intent.getStringExtra("emuCore")
        else -> listOf(activity.binding.spinner1, activity.binding.spinner2, activity.binding.spinner3, activity.binding.spinner4)
    }
}
