/*
 * Handles child-view clicks in MyCheatsFragment's cheat list, branching on type: type 0 toggles a
 * cheat from its Switch and passes the work to applyCheatSwitch on a background coroutine, while
 * any other type opens a list dialog of the cheat's options and hands the choice to
 * CheatFlagsCallback. Both paths stop early when XJUtils2.ensureLoggedInAndVip(null) returns true.
 * Both also look the item up by position in the fragment's adapter, not the adapter passed in.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheatItemChildClickListener(private val fragment: MyCheatsFragment, private val type: Int) : BaseQuickAdapter.OnItemChildClickListener<CheatWithOption> {
    override fun onItemClick(adapter: BaseQuickAdapter<CheatWithOption, *>, view: View, position: Int) {
        when (type) {
            0 -> {
                // Only a Switch child is handled here; any other child view ends the click.
                val switch = view as? Switch ?: return
                if (XJUtils2.ensureLoggedInAndVip(null)) {
                    // The switch is unchecked before returning, so it does not show a state that
                    // was never applied.
                    switch.isChecked = false
                    return
                }

                val cheatWithOption = fragment.getAdapter().getItem(position)
                cheatWithOption ?: return

                val cheat = cheatWithOption.cheat
                val flags = cheat.flags
                // Arcade mode, or a cheat whose sid is -98, passes enable2 as true to
                // applyCheatSwitch.
                val enable2 = fragment.isArcadeMode == true || cheat.sid == -98
                // Dispatchers.Default keeps applyCheatSwitch off the main thread, and the job is
                // cancelled with the fragment's lifecycle.
                fragment.lifecycleScope.launch(Dispatchers.Default) {
                    applyCheatSwitch(enable2, cheatWithOption, cheat, switch, flags, fragment, position)
                }
            }
            else -> {
                if (XJUtils2.ensureLoggedInAndVip(null)) {
                    return
                }

                val cheatWithOption = fragment.getAdapter().getItem(position)
                cheatWithOption ?: return

                val cheat = cheatWithOption.cheat
                val cheatWithOptionTemp = fragment.getAdapter().getItem(position)
                cheatWithOptionTemp ?: return

                val options = cheatWithOptionTemp.options
                options ?: return
                // descList and valueList are filled in the same order, so dialog row i maps to
                // valueList[i], which may be null.
                val descList = ArrayList<String>().apply { options.forEach { add(it.desc) } }
                val valueList = ArrayList<Int?>().apply { options.forEach { add(it.value) } }
                val currentValue = view.findViewById<TextView>(R.id.tv_option_value)?.text ?: ""
                // indexOf gives -1 when the shown text matches no desc; with descs [Off, On] and
                // text On it gives 1.
                val currentIndex = descList.indexOf(currentValue)
                // The dialog is titled with the cheat's description and opens with currentIndex
                // marked as the current row.
                ChannelUtils.channelView.listDialog(cheatWithOption.cheat.description, descList, currentIndex, null,
                        CheatFlagsCallback(currentIndex, cheatWithOption, valueList, fragment, cheat, position)).show()
            }
        }


    }
}
