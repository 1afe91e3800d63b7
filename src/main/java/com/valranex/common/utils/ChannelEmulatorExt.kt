package com.valranex.common.utils

import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.db.table.DlGame
import com.zenverex.emulator64.activities.ResultAction
import kotlin.jvm.internal.Ref

/**
 * What the in-game screens need from the running emulator.
 */
class ChannelEmulatorExt {
    /** The game that is running now. */
    val game: DlGame
        get() = XJUtils2.getRunningGame()!!

    /**
     * Asks the emulator to save a state into [slot]: the in-game archive screen on top returns
     * the save command (cmd 10) with the slot and closes the menu.
     */
    fun onSaveAchPrepare(slot: Int) {
        val activity = ActivityUtils.getTopActivity() ?: return
        ResultAction(0, Ref.IntRef().apply { element = slot }, activity).invoke()
    }
}
