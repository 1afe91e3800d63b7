/*
 * Routes clicks on the child buttons of a key mapping row to ButtonMappingActivity by caseId,
 * passing the row position, two fixed numbers and the clicked button's view id.
 */
package com.zenverex.emulator64.activities

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.tv64.R

class ButtonMappingChildClickListener(
    val activity: ButtonMappingActivity,
    val caseId: Int,
) : BaseQuickAdapter.OnItemChildClickListener<Any> {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (caseId) {
            0 -> {
                activity.showKeySettingDialog(position, 1, 0, R.id.btn_key_mapping_2)
            }

            1 -> {
                activity.showKeySettingDialog(position, 1, 1, R.id.btn_add_1)
            }

            2 -> {
                activity.removeMapping(position, 0, R.id.btn_delete_1)
            }

            3 -> {
                activity.removeMapping(position, 1, R.id.btn_delete_2)
            }

            else -> {
                // Any caseId other than 0 to 3 opens the dialog for the first key mapping button,
                // with 0 and 0 as its two numbers.
                activity.showKeySettingDialog(position, 0, 0, R.id.btn_key_mapping_1)
            }
        }
    }
}
