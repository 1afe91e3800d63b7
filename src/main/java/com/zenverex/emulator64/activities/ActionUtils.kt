package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ActivityUtils
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.utils.FeedbackHelper
import com.zenverex.tv64.R

/**
 * Dialogs the game screens share.
 */
object ActionUtils {

    /**
     * Lists the feedback types of [FeedbackHelper.errorTypeResIds] on the top activity; [onChosen]
     * gets the index of the chosen type in that list.
     */
    fun showGameFeedbackDialog(onChosen: (Int) -> Unit) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val title = activity.getString(R.string.xj_game_report_abnormal)
        val items = FeedbackHelper.errorTypeResIds.map { activity.getString(it) }
        GridDialog(activity, title, items, 2) { _, which -> onChosen(which) }.show()
    }
}
