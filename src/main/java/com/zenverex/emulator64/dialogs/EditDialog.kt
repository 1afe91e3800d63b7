package com.zenverex.emulator64.dialogs

import android.app.Activity
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogEditBinding

class EditDialog(
    activity: Activity,
    title: String,
    @JvmField val onConfirm: (EditDialog) -> Unit
) : BaseDialogAutoSize(activity,
    375,
    375) {

    val binding by lazy { DialogEditBinding.inflate(activity.layoutInflater) }

    init {
        binding.tvTitle.text = title
        binding.edt.requestFocus()
        setContentView(binding.root)

        // The one-second debounce stops a double tap from confirming twice. The dialog is passed,
        // so the callback reads the text as typed, even when empty.
        binding.btnOk.setDebouncedClickListener(1000L) {
            onConfirm(this@EditDialog)
            dismiss()
        }

        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
    }

}
