package com.zenverex.emulator64.dialogs

import android.app.Activity
import com.valranex.common.db.table.Archive
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogEdittextArchiveBinding
import com.zenverex.emulator64.vm.ShareArchiveDialogHandler

class EditArchiveInfoDialog(
    activity: Activity,
    private val archive: Archive,
    private val viewModel: ShareArchiveDialogHandler
): BaseDialogAutoSize(activity, 475) {

    private val binding by lazy { DialogEdittextArchiveBinding.inflate(activity.layoutInflater) }

    /**
     * The binding is inflated and wired only when the dialog is first shown. It is attached before
     * super.show().
     */
    override fun show() {
        setContentView(binding.root)

        // Name and description are passed as typed, so empty strings are forwarded unchanged.
        binding.okButton.setOnClickListener {
            viewModel.onConfirmEditArchive(archive, binding.nameEditText.text.toString(), binding.descEditText.text.toString())
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.nameEditText.requestFocus()

        super.show()
    }
}
