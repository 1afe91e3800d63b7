/*
 * Handles clicks on the game details screen in one of two ways chosen by the kind. KIND_RESERVED
 * starts the login flow when the VIP info status is 0. Otherwise it sends a coroutine request:
 * GameDetailsResultHandler kind 1 runs at start, the result goes to onGameDetailsResult and errors
 * go to onGameDetailsError. Any other kind shows a GridDialog of feedback types whose choice goes
 * to GameDetailsResultHandler kind 0.
 */
package com.zenverex.emulator64.activities

import android.view.View
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.utils.FeedbackHelper
import com.zenverex.tv64.R

/**
 * GameDetailsActivity 的点击监听，按 [listenerKind] 分发。
 */
class GameDetailsClickListener(
    val activity: GameDetailsActivity,
    val listenerKind: Int,
) : View.OnClickListener {

    companion object {
        /**
         * 未登录时拉起登录，已登录时发起请求。
         */
        const val KIND_RESERVED = 0
    }

    override fun onClick(view: View) {
        when (listenerKind) {
            KIND_RESERVED -> {
                // Only status 0 leads to login; every other status sends the request.
                if (MMKVUtils2.getVipInfo2().status == 0) {
                    ChannelUtils.channelLogin.login(null, null)
                } else {
                    XJUtils2.reqCoroutineWithView(
                        onStart = GameDetailsResultHandler(activity, 1),
                        block = activity::onGameDetailsResult,
                    ).onError(null, activity::onGameDetailsError)
                }
            }
            else -> {
                // 游戏异常反馈：列出反馈类型供选择
                val title = activity.getString(R.string.xj_game_report_abnormal)
                // The dialog entries follow the order of errorTypeResIds.
                val items = FeedbackHelper.errorTypeResIds.map { activity.getString(it) }
                GridDialog(activity, title, items, 2,
                    GameDetailsResultHandler(activity, 0)).show()
            }
        }
    }
}
