/*
 * Kind 0 inflates the grid dialog's view binding from its context; any other kind wraps the
 * dialog's items in a TextAdapter.
 */
package com.zenverex.emulator64.dialogs

import android.view.LayoutInflater
import com.zenverex.emulator64.databinding.DialogGridBinding

class GridDialogLambda(val dialog: GridDialog, val kind: Int)
        : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return DialogGridBinding.inflate(LayoutInflater.from(dialog.context))
            else -> return GridDialog.TextAdapter(dialog.items)
        }
    }
}
