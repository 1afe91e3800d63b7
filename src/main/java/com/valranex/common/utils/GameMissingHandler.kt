/*
 * Returns a value chosen by the index given at construction. The values include reflective handles
 * into the platform's WindowManagerGlobal, a toast, app metadata, a file path, a repeating
 * lifecycle callback, the running game, new adapter instances, local IP addresses and flattened
 * channel groups. Adapter indexes build a new instance on every call, and unknown indexes return
 * Unit.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.dralanix.adapters.ComboSkillAdapter
import com.valranex.dralanix.adapters.ComboSkillRoleAdapter
import com.valranex.dralanix.adapters.GameMenuAdapter2
import com.valranex.dralanix.adapters.RemoteGamepadAdapter
import com.valranex.dralanix.utils.CoreLifecycleCallback
import com.zenverex.emulator64.activities.ContactUsActivity
import com.zenverex.emulator64.activities.SearchActivity
import com.zenverex.emulator64.adapter.ArchiveManagerAdapter
import com.zenverex.emulator64.adapter.DownloadsAdapter
import com.zenverex.emulator64.adapter.GamepadManagerAdapter
import com.zenverex.emulator64.adapter.SelectStageAdapter
import com.zenverex.emulator64.adapter.SpecialAdapter
import com.zenverex.tv64.R

class GameMissingHandler(val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            // getInstance is static, so reflection invokes it with a null receiver; a missing
            // class or method throws.
            0 ->  Class.forName("android.view.WindowManagerGlobal")
                .getMethod("getInstance")
            .invoke(null)
            // Returns the accessible Field, not its value, so reading it needs a
            // WindowManagerGlobal instance such as the one from index 0.
            1 ->  Class.forName("android.view.WindowManagerGlobal")
                .getDeclaredField("mViews")
                .apply { isAccessible = true }
            2 -> {
                ToastUtils.showLong(R.string.xj_add_game_download_task_tip)
                Unit
            }
            3 ->  MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
            4 ->  MetaDataUtils.getMetaDataInApp("XJ_SCHEME")
            5 ->  "${PathUtils2.fileDir.value}/c_info.xml"
            6 ->   CoreLifecycleCallback().apply {
                enabled = true
                repeating = true
                delay = 300
                period = 20
            }
            // The !! throws NullPointerException when no game is running, and the same holds at
            // every getRunningGame index.
            7 -> XJUtils2.getRunningGame()!!
            8 -> ComboSkillAdapter()
            9 -> ComboSkillRoleAdapter()
            10 -> XJUtils2.getRunningGame()!!
            11 -> GameMenuAdapter2()
            12 -> RemoteGamepadAdapter()
            13 -> XJUtils2.getRunningGame()!!
            14 -> ArchiveManagerAdapter()
            15 -> XJUtils2.getRunningGame()!!
            16 -> XJUtils2.getRunningGame()!!
            17 -> XJUtils2.getRunningGame()!!
            18 -> ContactUsActivity.ContactUsAdapter()
            19 -> DownloadsAdapter()
            20 -> NetworkUtils2.getLocalIpAddresses()
            21 -> GamepadManagerAdapter()
            22 -> {
                // Entries after the first seven groups, flattened into one list
                val channels = ChannelUtils.channelApp.emuGroups().toMutableList()
                // For example, with ten groups, groups eight to ten are joined into one list,
                // while seven or fewer groups give an empty list.
                if (channels.size <= 7) emptyList() else channels.drop(7).flatMap { it }
            }
            23 -> NetworkUtils2.getLocalIpAddresses()
            // Gives forty keys in four rows of ten, digits first and then letter rows, with blank
            // entries padding the third and fourth rows.
            24 -> SearchActivity.TextAdapter(
                listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0") +
                listOf("Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P") +
                listOf("A", "S", "D", "F", "G", "H", "J", "K", "L", " ") +
                listOf("Z", "X", "C", "V", "B", "N", "M", " ", " ", " "))
            25 -> SelectStageAdapter()
            26 -> XJUtils2.getRunningGame()!!
            27 -> SpecialAdapter(true)
            28 -> XJUtils2.getRunningGame()!!
            else -> Unit
        }
    }
}
