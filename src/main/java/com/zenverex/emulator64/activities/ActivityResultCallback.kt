/*
 * Dispatches a two-argument callback by kind to one of six handlers, casting target and both
 * arguments to the types that branch expects. Kinds 0 and 1 take a nullable message and a success
 * flag, kind 2 switches the button-mapping slot, kind 3 handles a favorites result, and kind 4
 * opens an emulator picker. Any other kind resets the core of an IGameInfo target. A target or
 * argument that does not fit the kind makes a cast throw.
 */
package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.XJUtils2
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class ActivityResultCallback(private val kind: Int, private val target: Any?) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // Despite its name, first is a message, shown only on failure.
                val path = first as String?
                val success = second as Boolean
                val activity = target as SchemeActivity
                if (success) {
                    // startGame is held until the activity is resumed, so the game is not started
                    // from the background.
                    XJUtils2.doTaskWhenResumed(activity) {
                        activity.startGame(activity.gameId)
                    }
                } else {
                    // A null message falls back to the localized unknown-error text before the
                    // delayed exit.
                    val message = path ?: activity.getString(R.string.xj_unknown_error)
                    XJUtils.delayExit(message)
                }
            }
            1 -> {
                val path = first as String?
                val success = second as Boolean
                val activity = target as ArchiveOperateActivity
                // Loading is hidden on both outcomes; success shows nothing further.
                activity.hideLoading()
                if (!success) {
                    val message = path ?: activity.getString(R.string.xj_unknown_error)
                    ToastUtils.showShort(message)
                }
            }
            2 -> {
                val activity = target as ButtonMappingActivity
                val text = first as String?
                val slot = second as Int + 1
                val viewModel = activity.viewModel as ButtonMappingViewModel
                val prev = viewModel.slot
                // Picking the slot already shown does nothing, so the list is not reloaded.
                if (slot != prev) {
                    viewModel.slot = slot
                    activity.menuItemPrimary?.title = text
                    activity.binding.btnPort.text = text
                    viewModel.saveFailed = false
                    // The key list is rebuilt for the new slot, emulator and game path.
                    activity.adapter.submitList(
                        KeyMappingHelper.getKeySettings(
                            viewModel.slot,
                            viewModel.emuId,
                            viewModel.gamePath
                        )
                    )
                }
            }
            3 -> {
                val resultCode = first as Int
                val data = second as String?
                if (resultCode == 2) {
                    ToastUtils.showShort(R.string.xj_cancel_favorite_success)
                    (target as GameFavoriteActivity).adapter.refresh()
                } else if (data != null) {
                    ToastUtils.showShort(data)
                }
            }
            4 -> {
                val which = second as Int
                val position = which + 1
                val emuTypeLists = ChannelUtils.channelApp.emuGroups()
                val allEmuList = arrayListOf<Emu>()
                // Groups are flattened in their own order, so labels and allEmuList share indexes.
                emuTypeLists.forEach { allEmuList.addAll(it.toList()) }
                val allEmu = allEmuList.map { it.shortName }
                val activity = target as GamepadConnectActivity
                // Grid of 4 columns of short names; the one-based position and full list go to the
                // click listener.
                val dialog = GridDialog(
                    activity,
                    activity.getString(R.string.xj_select_emulator_type),
                    allEmu,
                    4,
                    EmuPickListener(position, allEmuList)
                )
                dialog.show()
            }
            else -> {
                // Every kind other than 0 to 4, including negative ones, lands here.
                XJUtils.resetCore(target as IGameInfo)
            }
        }
    }
}
