/*
 * AlertDialog builder that reuses the edit-text preference layout with its message hidden. create
 * attaches the view and focuses the field, then builds, so the title and buttons are set on the
 * builder before create.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.zenverex.emulator64.databinding.PreferenceDialogEdittextBinding

class ImagesDialog(context: Activity) : AlertDialog.Builder(context) {

    private val binding by lazy { PreferenceDialogEdittextBinding.inflate(context.layoutInflater) }

    override fun create(): AlertDialog {
        setView(binding.root)
        binding.message.isVisible = false
        binding.edit.requestFocus()
        val dialog = super.create()
        return dialog
    }
}
