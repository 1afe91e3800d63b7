/*
 * Handles the button-mapping screen's buttons by caseId. Back and gamepad-number clicks run as
 * coroutines, while restore, delete and save act directly on ButtonMappingViewModel and the
 * activity's adapter.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.XJUtils2
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class ButtonMappingClickListener(
    val activity: ButtonMappingActivity,
    val caseId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                // lifecycleScope lets these suspend calls run, and it cancels them if the activity
                // is destroyed.
                activity.lifecycleScope.launch {
                    activity.onBackClicked()
                }
            }

            1 -> {
                activity.lifecycleScope.launch {
                    activity.onActionGamepadNumberClicked()
                }
            }

            2 -> {
                val viewModel = activity.viewModel as ButtonMappingViewModel
                val adapter = activity.adapter
                // The defaults for emuId replace the list shown in the adapter. Nothing in this
                // case writes them to the key config file.
                viewModel.saveFailed = true
                adapter.submitList(KeyMappingHelper.getDefaultKeySettings(viewModel.emuId))
                ToastUtils.showShort(R.string.xj_restore_success)
            }

            3 -> {
                val viewModel = activity.viewModel as ButtonMappingViewModel
                val emuId = viewModel.emuId
                // The file is found by emulator id, slot and game path. After the delete, the
                // success toast shows whatever the delete returned, and then the screen closes.
                val keyConfFile = XJUtils2.getKeyconfFile(emuId, viewModel.slot, viewModel.gamePath)
                FileUtils.delete(keyConfFile)
                ToastUtils.showShort(R.string.xj_operation_success)
                activity.finish()
            }

            else -> {
                val viewModel = activity.viewModel as ButtonMappingViewModel
                val adapter = activity.adapter
                // Any other id saves the adapter's current mappings.
                viewModel.saveKeyConfig(adapter)
            }
        }
    }
}
