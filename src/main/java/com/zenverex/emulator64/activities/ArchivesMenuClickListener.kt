/*
 * Handles the two buttons of the in-game archive menu by caseId. Case 0 shows an ad and saves an
 * archive through the ad's callback. Any other id opens a settings dialog, and MultiActionLambda
 * case 4 writes its toggles back.
 */
package com.zenverex.emulator64.activities

import android.view.View
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.dialogs.List2Dialog
import com.zenverex.tv64.R

class ArchivesMenuClickListener(
    val activity: ArchivesInGameActivity,
    val caseId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                // The callback builds ActionFunction case 0, which launches saveArchive on the
                // activity, so the save waits until the ad call invokes it.
                ChannelUtils.channelAd.showAd(
                    3,
                    null,
                    activity.game.gameId,
                    { ActionFunction(0, activity)(it) },
                )
            }

            else -> {
                // Item ids 0 and 1 are the values that MultiActionLambda case 4 switches on. The
                // auto-archive toggle shows as on only when the stored flag is set and the user is
                // VIP.
                val settings = listOf(
                    List2Dialog.SettingItem(
                        0,
                        activity.getString(R.string.xj_auto_archive),
                        activity.getString(R.string.xj_auto_archive_desc),
                        checked = MMKVUtils2.autoSaveState && ChannelUtils.channelUser.isVip(),
                    ),
                    List2Dialog.SettingItem(
                        1,
                        activity.getString(R.string.xj_auto_archive_screenshot),
                        activity.getString(R.string.xj_auto_archive_screenshot_desc),
                        checked = MMKVUtils2.screenshotByAutoArchive,
                    )
                )
                List2Dialog(
                    activity,
                    activity.getString(R.string.xj_settings),
                    settings,
                    MultiActionLambda(4, settings, activity),
                ).show()
            }
        }
    }
}
