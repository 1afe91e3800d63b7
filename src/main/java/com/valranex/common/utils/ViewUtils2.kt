package com.valranex.common.utils

import android.view.View
import java.lang.reflect.Field

object ViewUtils2 {
    // WindowManagerGlobal.getInstance() and its mViews field (hidden framework API).
    private val windowManagerGlobal get() = runCatching { GameMissingHandler(0)() }.getOrNull()
    private val viewsField by lazy { runCatching { GameMissingHandler(1)() as Field }.getOrNull() }

    /**
     * The root view of this process's top-most window (a dialog above an activity included), or
     * null when there is none or the hidden API can't be reached.
     */
    val topView: View?
        get() = runCatching {
            (viewsField?.get(windowManagerGlobal) as? List<*>)?.lastOrNull() as? View
        }.getOrNull()
}
