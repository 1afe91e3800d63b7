/*
 * Edits an archive's name and description. All wiring waits until show: it sets the content, makes
 * OK pass the archive plus both fields' current text, possibly empty, to the handler and then
 * dismiss.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import com.valranex.common.db.table.Archive
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogEdittextArchiveBinding
import com.zenverex.emulator64.vm.ShareArchiveDialogHandler

class EditArchiveInfoDialog(
    activity: Activity,
    @JvmField val archive: Archive,
    @JvmField val viewModel: ShareArchiveDialogHandler
): BaseDialogAutoSize(activity, 475) {

    /** The archive being edited, under the name the in-game menu reads it by. */
    val archiveInfo: Archive get() = archive

    val binding by lazy { DialogEdittextArchiveBinding.inflate(activity.layoutInflater) }

    override fun show() {
        setContentView(binding.root)

        binding.btnOk.setOnClickListener {
            // The handler is called like a function, so ShareArchiveDialogHandler defines invoke.
            viewModel(archive, binding.edtName.text.toString(), binding.edtDesc.text.toString())
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        // Runs before super.show, so the name field holds focus when the dialog appears.
        binding.edtName.requestFocus()

        super.show()
    }
}
