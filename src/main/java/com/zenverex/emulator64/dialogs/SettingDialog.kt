package com.zenverex.emulator64.dialogs

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.utils.SP2Utils
import com.zenverex.tv64.BuildConfig
import com.zenverex.tv64.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Builds the settings menus lazily. The language list is created on first access and reused by the
 * menu item that opens it.
 */
class SettingDialog(val context: Context) {
    val lazyLanguageView by lazy {
        ListAdapterDialog(
            context.getString(R.string.string_language),
            R.array.language_entries,
            R.array.language_values,
            SP2Utils.language2,
            emptyList()
        ) {
            SP2Utils.language2 = it
            // The choice is saved first, then applied in a new main-thread coroutine, so this
            // callback returns before the delay and the locale change in applyLanguage.
            MainScope().launch {
                applyLanguage()
            }
        }
    }

    val lazyOtherView by lazy {
        VerticalMenuDialog(
            context.getString(R.string.xj_settings),
            listOf(
                VerticalMenuDialog.VerticalMenuItem(context.getString(R.string.string_language), { true }, lazyLanguageView),
                VerticalMenuDialog.VerticalMenuItem(context.getString(R.string.allow_debug_version), { BuildConfig.DEBUG }) {
                    ListAdapterDialog(
                        context.getString(R.string.allow_debug_version),
                        R.array.boolean_entries,
                        R.array.boolean_values,
                        if (SP2Utils.allowDebug) "true" else "false",
                        null
                    ) {
                        // toBooleanStrict throws for anything except exactly "true" or "false", so
                        // boolean_values must hold those strings. The new value takes effect only
                        // after a restart.
                        SP2Utils.allowDebug = it.toBooleanStrict()
                        ToastUtils.d(R.string.xj_restart_to_valid)
                    }
                }
            )
        )
    }
}
