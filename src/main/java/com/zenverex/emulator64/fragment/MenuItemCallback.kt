/*
 * Handles the pick in three list dialogs, with untyped first, second and third arguments whose
 * meaning depends on type. Type 0 opens a legal page in a WebDialog; type 1 sets the game speed
 * and closes the menu activity; any other type handles combo-key entries, either asking to delete
 * one or opening ComboKeyActivity for it.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.dralanix.activities.ComboKeyActivity
import com.valranex.dralanix.base.BaseMenuActivity
import com.valranex.dralanix.emulators.ListActionCallback
import com.valranex.dralanix.entries.GameMenuItem
import com.zenverex.emulator64.dialogs.ListDialog3
import com.zenverex.emulator64.dialogs.WebDialog
import com.zenverex.tv64.R
import android.content.Intent
import android.util.Log

class MenuItemCallback(private val first: Any?, private val second: Any?, private val third: Any?, private val type: Int): Function2<Int, String, Unit> {
    override fun invoke(position: Int, label: String) {
        when (type) {
            0 -> {
                val legalList = first as Map<*, *>
                val aboutUS = second as ArrayList<ListDialog3.ListItem>
                // The URL is found by the row's text in the map built by ManageDialogCallback; a
                // missing or null entry returns without a dialog.
                val actionUrl = legalList[aboutUS[position].text] as String? ?: return
                WebDialog((third as ManageFragment).requireActivity(), label, actionUrl).show()
            }
            1 -> {
                val availableSpeeds = first as List<*>
                // Stored speeds are in tenths: 15 becomes 1.5f.
                val newValue = (availableSpeeds[position] as Number).toFloat() / 10.0f
                val activity = (second as BaseMenuActivity<*>)
                activity.loggerFor().log(Log.INFO, "new speed: $newValue")
                activity.viewModel.setGameSpeed(activity, (third as GameMenuItem).cmd, speed = newValue)
                activity.finish()
            }
            else -> {
                val availableItems = first as List<*>
                val selectItem = availableItems[position] as String
                val activity = third as BaseMenuActivity<*>
                // Labels containing the marker in second get a delete confirmation through
                // ListActionCallback type 2 instead of the editor.
                if (label.contains(second as String)) {
                    ChannelUtils.channelView.confirmDialog(activity.getString(R.string.xj_delete_yes_no_param, "[${label}] ${activity.getString(R.string.xj_no_edit)}"), ListActionCallback(2, activity, selectItem))
                } else {
                    val intent = Intent(activity, ComboKeyActivity::class.java)
                    intent.putExtra("param", position)
                    intent.putExtra("title", selectItem)
                    // Started through startActivityLauncher so the result comes back to the menu
                    // activity; position and title go as extras.
                    activity.startActivityLauncher.launch(intent)
                }
            }
        }
    }
}
