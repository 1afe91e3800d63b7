/*
 * Kind 0 inflates the list binding with the dialog's activity as context; any other kind wraps the
 * dialog's items in a TextAdapter.
 */
package com.zenverex.emulator64.dialogs

import android.view.LayoutInflater
import com.zenverex.emulator64.databinding.DialogListBinding

class ListDialog3Lambda(val dialog: ListDialog3, val kind: Int)
        : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return DialogListBinding.inflate(LayoutInflater.from(dialog.activity))
            else -> return ListDialog3.TextAdapter(dialog.items)
        }
    }
}
