package com.valranex.dralanix.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.services.ServiceProvider
import com.valranex.dralanix.base.BaseMenuActivity
import com.valranex.dralanix.entries.GameMenuItem
import com.zenverex.emulator64.activities.CheatsInGameActivity
import kotlin.math.roundToInt

/**
 * The in-game menu's items and the commands it hands to the emulator runner. A command goes back
 * to the runner as the menu's result: extra "cmd" with the command code and "arg" with its value.
 */
class GameMenuViewModel : ViewModel() {
    /**
     * The full item list (ServiceProvider's menu mode), built once per menu.
     */
    @Suppress("UNCHECKED_CAST")
    val menuItems: Lazy<List<GameMenuItem>> = lazy { ServiceProvider(MENU_ITEMS_MODE).invoke() as List<GameMenuItem> }

    /**
     * Sends the command to the runner and closes the menu. Command 0 (the cheats item) opens the
     * in-game cheat screen instead; the menu closes when it returns.
     */
    fun execCmd(activity: Activity, cmd: Int, arg: Int = 0) {
        if (cmd == CMD_CHEATS && activity is BaseMenuActivity<*>) {
            activity.startActivityLauncher.launch(Intent(activity, CheatsInGameActivity::class.java))
            return
        }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("cmd", cmd).putExtra("arg", arg))
        activity.finish()
    }

    /**
     * Sets the speed command (speed in tenths as arg) as the menu's result; the caller closes the
     * menu.
     */
    fun setGameSpeed(activity: Activity, cmd: Int, speed: Float) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("cmd", cmd).putExtra("arg", (speed * 10).roundToInt()))
    }

    companion object {
        const val MENU_ITEMS_MODE = -1
        const val CMD_CHEATS = 0
    }
}
