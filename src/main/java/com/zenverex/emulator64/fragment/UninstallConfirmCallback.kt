/*
 * Once the dialog is confirmed, deletes the game item at the stored position inside the fragment's
 * lifecycleScope, which is cancelled when the fragment is destroyed.
 */
package com.zenverex.emulator64.fragment

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class UninstallConfirmCallback(
    private val fragment: GameFragment,
    private val position: Int,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.lifecycleScope.launch {
            fragment.deleteItemAt(position)
        }
    }
}
