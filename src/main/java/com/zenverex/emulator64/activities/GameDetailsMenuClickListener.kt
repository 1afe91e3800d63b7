package com.zenverex.emulator64.activities

import android.view.MenuItem
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.dialogs.QrAlertDialog
import com.zenverex.tv64.R

/**
 * Handles toolbar menu clicks for GameDetailsActivity. Type 0 runs initView2Job through
 * XJUtils2.reqCoroutineWithView and sends failures to initView2Error. Any other type builds a
 * feedback address from the stored user's uid and the game id, then shows it in a QrAlertDialog
 * titled with the game feedback string. Every click returns true, so it counts as consumed.
 */
class GameDetailsMenuClickListener(val activity: GameDetailsActivity, val type: Int) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            0 -> {
                XJUtils2.reqCoroutineWithView(
                    foreground = { activity.initView2Job(activity) }
                ).then(null, { activity.initView2Error(activity) })
            }

            else -> {
                val url = "http://feedback.example/index/ask/gameadvisecode?uid=${MMKVUtils2.getUserInfo2().uid}&platform=appbaotv64&gameid=${activity.getGameId()}"
                val dialog = QrAlertDialog(activity.getString(R.string.xj_game_feedback), url, activity)
                dialog.show()
            }
        }

        return true
    }
}
