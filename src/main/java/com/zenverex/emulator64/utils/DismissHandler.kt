/*
 * Listens for a dialog being dismissed and, depending on kind, either cancels the Job in target
 * (kind 0) or sets target's BooleanRef to true.
 */
package com.zenverex.emulator64.utils

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class DismissHandler(private val kind: Int, private val target: Any?) : DialogInterface.OnDismissListener {

    // kind 0: 取消任务；其余：标记对话框已关闭
    override fun onDismiss(di: DialogInterface?) {
        when (kind) {
            0 -> (target as Job).cancel(null)
            else -> (target as Ref.BooleanRef).element = true
        }
    }

}
