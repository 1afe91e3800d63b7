/*
 * Forwards a request failure and its optional state view to the shared HTTP error handler.
 */
package com.valranex.common.utils

import com.github.nukc.stateview.StateView

internal fun reqCoroutine2Error(error: Throwable, stateView: StateView?) {
    XJUtils2.handleCommonHttpError(error, stateView)
}
