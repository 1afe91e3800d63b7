/*
 * Reports the core chooser's result when its dialog closes: on the main coroutine dispatcher it
 * shows a tip dialog if a core was recorded in the shared Ref, then passes that value, or null, to
 * onResult.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.content.DialogInterface
import com.blankj.utilcode.util.StringUtils
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChoiceCoreDismissListener(
    private val selectedCoreRef: Ref.ObjectRef<String?>,
    private val onResult: (resultCore: String?) -> Unit
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // A new MainScope is created for each dismissal, so the tip and onResult run on the main
        // thread.
        MainScope().launch {
            if (selectedCoreRef.element != null) {
                val tip = StringUtils.getString(R.string.xj_core_abnormal_tip)
                XJUtils.tipDialog(tip)
            }
            onResult(selectedCoreRef.element)
        }
    }
}
