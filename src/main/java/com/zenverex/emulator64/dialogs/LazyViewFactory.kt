/*
 * Creates, on demand, the adapter or view binding that one of the dialogs needs, picked by an
 * integer flag, with param as the owner it reads from. As a Function0 it can be handed to Kotlin's
 * lazy(), so the object is only made on first access. Each branch casts param to one fixed type,
 * so a flag paired with the wrong param throws ClassCastException at that first access.
 */
package com.zenverex.emulator64.dialogs

import android.view.LayoutInflater
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.zenverex.emulator64.databinding.DialogKeySettingBinding
import com.zenverex.emulator64.databinding.DialogListBinding
import com.zenverex.emulator64.databinding.DialogLoginQrBinding
import com.zenverex.emulator64.databinding.DialogPrivacyNoticeBinding
import com.zenverex.emulator64.databinding.DialogQrBinding
import com.zenverex.emulator64.databinding.DialogSearchResultBinding
import com.zenverex.tv64.R

class LazyViewFactory(val flag: Int, val param: Any) : Function0<Any> {
    override fun invoke(): Any {
        // Flags 0 to 8 each return a ready object; flags 2 and 4 inflate the same list layout from
        // different owners.
        when (flag) {
            0 -> {
                param as ChoicePortDialog
                return ChoicePortDialog.ChoicePortAdapter(param.port, param.createPortItems())
            }
            1 -> {
                return DialogKeySettingBinding.inflate(LayoutInflater.from(param as ButtonMappingActivity), null, false)
            }
            2 -> {
                return DialogListBinding.inflate(LayoutInflater.from((param as List2Dialog).context))
            }
            3 -> {
                // The element type of the cast is not checked at runtime, so a list of other
                // elements fails only when the adapter reads an item.
                return List2Dialog.ItemAdapter(param as MutableList<List2Dialog.SettingItem>)
            }
            4 -> {
                return DialogListBinding.inflate(LayoutInflater.from((param as ListAdapterDialog).activity))
            }
            5 -> {
                return DialogLoginQrBinding.inflate(LayoutInflater.from((param as LoginQrDialog).activity))
            }
            6 -> {
                return DialogPrivacyNoticeBinding.inflate(LayoutInflater.from((param as PrivacyNoticeDialog).activity))
            }
            7 -> {
                return DialogQrBinding.inflate(LayoutInflater.from((param as QrAlertDialog).activity))
            }
            8 -> {
                return DialogSearchResultBinding.inflate(LayoutInflater.from((param as SearchResultDialog).activity), null, false)
            }
            else -> {
                // Any other flag expects a String, stores it in SP2Utils.rootDir2, shows a short
                // toast and returns Unit rather than a view.
                SP2Utils.rootDir2 = param as String
                ToastUtils.showShort(R.string.xj_permission_failed)
                return Unit
            }
        }
    }
}
