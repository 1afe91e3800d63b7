/*
 * Handles a list selection passed as a label and an index, with the action chosen by the branch
 * given at construction. Branch 0 stores the language code found at that index and recreates every
 * tracked activity on the main dispatcher. Branch 1 applies a UI mode only if it changed. Any
 * other branch stores the index plus one as the download thread count.
 */
package com.zenverex.emulator64.dialogs

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingSelectionHandler(
    private val branch: Int,
    private val owner: Any,
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        when (branch) {
            0 -> {
                SP2Utils.language = (owner as List<*>)[p2] as String
                CoroutineScope(Dispatchers.Main).launch {
                    ActivityUtils.getActivityList().forEach { it.recreate() }
                }
            }
            1 -> {
                owner as List<*>
                // The element is read as Number, so both Int and Long mode values work here.
                if (SP2Utils.uiMode != (owner[p2] as Number).toInt()) {
                    SP2Utils.uiMode = (owner[p2] as Number).toInt()
                    XJUtils2.setUiMode(SP2Utils.uiMode)
                    ToastUtils.showShort(R.string.xj_settings_success)
                }
            }
            else -> {
                // Index 0 stores 1 thread and index 4 stores 5.
                SP2Utils.multithreadedDownload2 = p2 + 1
                // 重启生效
                ToastUtils.showShort((owner as SettingDialog).context.getString(R.string.xj_restart_required))
            }
        }
    }
}
