/*
 * Holds the suspend step that turns the stored language choice into the app's active locale, so
 * callers must run it from a coroutine.
 */
package com.zenverex.emulator64.dialogs

import android.util.Log
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ForceRestartConsumer
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Waits 300 ms, maps "auto" to XJUtils2.getAppLanguage(), stores the locale and then applies it.
 */
internal suspend fun applyLanguage() {
    delay(300)
    val value = SP2Utils.language
    val realValue = if ("auto" == value) {
        XJUtils2.getAppLanguage()
    } else {
        value
    }
    XJUtils2.loggerFor().log(Log.INFO, "apply language. value: $value, real value: $realValue")
    val locale = Locale.forLanguageTag(realValue)
    // The locale is stored as language and country joined by $, so tag zh-TW gives zh$TW; true
    // asks for a synchronous commit.
    SPUtils.getInstance().put("KEY_LOCALE", "${locale.language}\$${locale.country}", true)
    LanguageUtils.applyLanguage(locale, false)
}
