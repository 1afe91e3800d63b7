package com.zenverex.emulator64.dialogs

import android.content.Context

/**
 * Builds the settings menus lazily. The rows are created on first access and reused by the dialog
 * that lists them.
 */
class SettingDialog(val context: Context) {
    /** The settings rows (SettingDialogLambda kind 0). */
    @Suppress("UNCHECKED_CAST")
    val lazyLanguageView = lazy(SettingDialogLambda(this, 0)) as Lazy<List<List2Dialog.SettingItem>>

    /** The settings dialog listing those rows (SettingDialogLambda kind 1). */
    @Suppress("UNCHECKED_CAST")
    val lazyOtherView = lazy(SettingDialogLambda(this, 1)) as Lazy<List2Dialog>

    /** Closes the settings dialog if it has been built. */
    fun dismiss() {
        if (lazyOtherView.isInitialized()) lazyOtherView.value.dismiss()
    }
}
