/*
 * Kind 0 inflates the list binding from the dialog's context; any other kind builds a TextAdapter
 * over the dialog's items.
 */
package com.zenverex.emulator64.dialogs

import android.view.LayoutInflater
import com.zenverex.emulator64.databinding.DialogListBinding

class ListDialogLambda(val dialog: ListDialog, val kind: Int)
        : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return DialogListBinding.inflate(LayoutInflater.from(dialog.context))
            else -> return ListDialog.TextAdapter(dialog.items)
        }
    }
}
