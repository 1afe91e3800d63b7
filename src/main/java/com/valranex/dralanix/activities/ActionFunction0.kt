package com.valranex.dralanix.activities

import android.app.Activity
import android.view.LayoutInflater
import androidx.core.content.res.a_2
import com.valranex.common.entities.GameKeysListResp
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
import com.tonyodev.fetch2core.Func
import com.zenverex.emulator64.databinding.DialogEdittextArchiveBinding
import com.zenverex.emulator64.dialogs.EditArchiveInfoDialog

/**
 * Each caseId fixes the types of target and argument; passing any other type makes the cast throw
 * ClassCastException.
 */
class ActionFunction0 (val caseId: Int, val target: Any?, val argument: Any?) : () -> Any
{

    override fun invoke():Any {

        return when (caseId) {

            0 -> {
                (target as ComboSkillActivity).selectComboSkill(argument as GameKeysListResp)
                Unit
            }
            1 -> {
                target as PriorityListProcessorImpl
                argument as String
                if (!target.m && !target.l && target.h == argument) {
                    target.q()
                }
                Unit
            }
            2 -> {
                val activity = target as Activity
                val dialog = argument as EditArchiveInfoDialog
                val binding = DialogEdittextArchiveBinding.inflate(LayoutInflater.from(activity))
                binding.descEditText.setText(dialog.archiveInfo.description)
                binding.nameEditText.setText(dialog.archiveInfo.archiveName)
                // Unlike the other cases, this one returns the inflated binding, with both fields
                // already filled from the dialog's archive info.
                binding
            }
            3 -> {
                target as FetchImpl
                argument as FetchListener
                target.e.w(argument)
                Unit
            }
            4 -> {
                target as FetchImpl
                argument as Func<*>
                val result = target.e.a1()
                // a1() is called before posting, so the posted task carries the value read at call
                // time, not at run time.
                target.d.post(a_2(23, argument, result))
                Unit
            }
            else -> {
                // Any caseId other than 0 to 4 lands here, so target must still be a FetchImpl.
                target as FetchImpl
                argument as AbstractFetchListener
                target.e.p(argument)
                Unit
            }

        }
    }
}
