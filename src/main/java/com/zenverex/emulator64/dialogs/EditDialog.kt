package com.zenverex.emulator64.dialogs

import android.app.Activity
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogEditBinding

class EditDialog(
    activity: Activity,
    title: String,
    private val onConfirm: (String) -> Unit
) : BaseDialogAutoSize(activity,
    375,
    375) {

    private val binding by lazy { DialogEditBinding.inflate(activity.layoutInflater) }

    init {
        binding.titleText.text = title
        binding.editText.requestFocus()
        setContentView(binding.root)

        // The one-second debounce stops a double tap from confirming twice. The text is passed as
        // typed, even when empty.
        binding.okButton.setDebouncedClickListener(1000L) {
            onConfirm(binding.editText.text.toString())
            dismiss()
        }

        binding.cancelButton.setDebouncedClickListener(1000L) {
            dismiss()
        }
    }

}
