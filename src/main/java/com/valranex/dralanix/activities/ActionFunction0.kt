package com.valranex.dralanix.activities

import android.app.Activity
import android.view.LayoutInflater
import com.valranex.common.entities.GameKeysListResp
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
            2 -> {
                val activity = target as Activity
                val dialog = argument as EditArchiveInfoDialog
                val binding = DialogEdittextArchiveBinding.inflate(LayoutInflater.from(activity))
                binding.edtDesc.setText(dialog.archiveInfo.description)
                binding.edtName.setText(dialog.archiveInfo.archiveName)
                // Unlike the other cases, this one returns the inflated binding, with both fields
                // already filled from the dialog's archive info.
                binding
            }
            // Cases 1, 3, 4 and the former else were the download library's own listener jobs
            // (internals of its processor and client); nothing in the app builds them.
            else -> Unit

        }
    }
}
