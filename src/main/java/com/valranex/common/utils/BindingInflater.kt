/*
 * Runs one of several zero-argument actions chosen by the index given at construction, casting the
 * target to the type that action needs. The actions reset a download button to its default state,
 * create an activity or fragment binding, inflate the combo key dialog binding, or call a wrapped
 * function.
 */
package com.valranex.common.utils

import android.content.Context
import android.view.LayoutInflater
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.base.BaseFragment
import com.valranex.dralanix.databinding.DialogComboKeyBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.view.DlButton

class BindingInflater(val index: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            2 -> {
                (target as DlHelper.DlViews).getButton()?.state = DlButton.State.DEFAULT
                Unit
            }
            3 -> (target as BaseLorlaroActivity<*>).createBinding()
            4 -> (target as BaseFragment<*>).createBinding()
            5 -> DialogComboKeyBinding.inflate(LayoutInflater.from(target as Context))
            0 -> {
                (target as Function0<*>?)?.invoke()
                Unit
            }
            else -> Unit
        }
    }
}
