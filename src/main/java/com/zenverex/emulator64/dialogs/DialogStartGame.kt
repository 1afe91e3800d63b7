/*
 * Start-game confirmation at width 400. Only Cancel is wired here, with a one-second debounce. The
 * OK action must be attached by the caller through binding, and focus starts on OK.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogStartGameBinding

class DialogStartGame(context: Context) : BaseDialogAutoSize(context, 400) {
    val binding by lazy { DialogStartGameBinding.inflate(layoutInflater) }

    init {
        setContentView(binding.root)
        binding.btnCancel.setDebouncedClickListener(1000L) {
            dismiss()
        }
        binding.incGameS.root.isFocusable = false
        binding.btnOk.requestFocus()
    }
}
