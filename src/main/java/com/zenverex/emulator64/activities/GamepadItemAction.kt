/*
 * Handles a label picked from a gamepad item's action list. The remove label either blacklists the
 * item's stick and frees its slots, or, when isRemove is true, restores it. Both paths save the
 * blacklist and reload the activity's list. The adjust label opens a four-entry port chooser.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.entities.GamepadManagerItem
import com.zenverex.tv64.R

class GamepadItemAction(val removeLabel: String, val activity: GamepadManagerActivity, val item: GamepadManagerItem, val isRemove: Boolean, val adjustLabel: String) : (Int, String) -> Unit {
  override fun invoke(index: Int, text: String) {
    when (text) {
      removeLabel -> {
        val blacklist = MMKVUtils2.gamepadBlacklist2.toMutableList()
        if (!isRemove) {
          blacklist.add(item.joyStick2)
          val target = item.joyStick2
          JoyStickManager2.ignoredJoySticks.add(target)
          // Free every slot whose stick shares a descriptor with an ignored stick
          JoyStickManager2.joySticks.forEachIndexed { position, joyStick ->
            if (joyStick != null && JoyStickManager2.ignoredJoySticks.any { it.descriptor == joyStick.descriptor }) {
              JoyStickManager2.joySticks[position] = null
            }
          }
          JoyStickManager2.notifyJoySticksChanged()
          // Stable sort with false before true: non-null slots move to the front in their existing
          // order, and nulls go to the end.
          JoyStickManager2.joySticks.sortWith { o1, o2 -> (o1 == null).compareTo(o2 == null) }
        } else {
          blacklist.removeIf { it == item.joyStick2 }
          val target = item.joyStick2
          // The stick is re-added only if an ignored entry with its descriptor was actually
          // removed.
          if (JoyStickManager2.ignoredJoySticks.removeIf { it.descriptor == target.descriptor }) {
            JoyStickManager2.addJoyStick(target)
          }
        }
        MMKVUtils2.gamepadBlacklist2 = blacklist
        activity.loadGamepads()
      }
      adjustLabel -> {
        val joyStick2 = item.joyStick2
        // With no port, -1 is passed as the preselected index.
        val originIndex = item.port ?: -1
        val mutableList = ArrayList<String>(4)
        // Labels numbered 1 to 4 sit at list indices 0 to 3.
        for (number in IntRange(1, 4)) {
          mutableList.add(activity.getString(R.string.xj_gamepad_number_param, number))
        }
        ListDialog(activity, activity.getString(R.string.xj_adjust_gamepad_order),
          mutableList, originIndex, ActivityActionCallback(2,
            joyStick2, activity))
          .show()
      }
    }
  }
}
