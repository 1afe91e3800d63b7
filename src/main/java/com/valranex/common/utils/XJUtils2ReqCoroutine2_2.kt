/*
 * Reports a response's status and message. With no callback, it logs a warning and shows a toast.
 * With a callback, it passes the status and message to the callback instead. Either way, a given
 * state view ends in its empty state.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.LogLevel
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.loggerFor
import com.github.nukc.stateview.StateView
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

internal suspend fun reqCoroutine2Success(
    scope: CoroutineScope,
    resp: BaseResp<*>,
    callback: ((status: Int, msg: String) -> Unit)?,
    stateView: StateView?
) {
    when (callback) {
        null -> {
            scope.loggerFor().log(LogLevel.WARN, "req resp error. ${resp.msg}/${resp.status}")
            // Status -9 is handled as a login-state error: the user is told, and the channel login
            // starts with a null argument.
            when (resp.status) {
                -9 -> {
                    ToastUtils.showLong(R.string.xj_login_status_error)
                    ChannelUtils.channelLogin.login(null)
                }
                else -> {
                    ToastUtils.showLong(resp.msg)
                }
            }
        }
        else -> {
            callback.invoke(resp.status, resp.msg)
        }
    }
    stateView?.showEmpty()
}
