/*
 * Cheat entry dialog: show() attaches the lazily inflated form, makes OK and Cancel both just
 * close the dialog, and focuses the name field before showing.
 */
package com.valranex.dralanix.dialogs

import android.content.Context
import android.view.LayoutInflater

import com.valranex.dralanix.databinding.DialogEdittextCheatsBinding
import com.zenverex.tv64.R

class NewCheatAutosizeDialog(context: Context): BaseLorlaroDialog(context, R.style.lorlaro_dialog) {
    /**
     * The form is inflated once and kept, so reading its fields after dismiss, or showing the
     * dialog again, reuses the same views.
     */
    val binding by lazy { DialogEdittextCheatsBinding.inflate(LayoutInflater.from(context)) }


    override fun show() {
        setContentView(binding.root)
        binding.btnOk.setOnClickListener {
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.edtName.requestFocus()
        super.show()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
