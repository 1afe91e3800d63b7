/*
 * Fetches the game's info. If it is found, shows loading and asks DlHelper to download it, with
 * callbacks for added and failed downloads; missing info ends silently.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.download.DlHelper

internal suspend fun fireDownloadGame(gameId: String, activity: ArchiveOperateActivity) {
    val baseGame = ChannelUtils.channelHttp.gameInfo(gameId) ?: return
    activity.showLoading()
    DlHelper.reqDownload(
        info = baseGame,
        onDownloadAdded = MultiActionLambda(3, activity, gameId),
        onDownloadFail = ActivityResultCallback(1, activity)
    )
}
