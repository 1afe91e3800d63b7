package com.zenverex.emulator64.activities

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameStageFileResp
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.dralanix.emulators.DownloadResultHandler
import java.io.File

internal suspend fun handleStageFile(activity: SelectStageActivity, fileBeanBaseResp: BaseResp<GameStageFileResp>) {
    // data is asserted non-null, so a response without it throws before any lookup or download.
    val stageFileUrl = fileBeanBaseResp.data!!.file

    val defaultValue = SelectStageActivity.defaultValue


    val fileName = FileUtils.getFileName(stageFileUrl)

    val stageFile = File(PathUtils2.getBaseDir(), fileName)
    // The one handler serves both branches, so a cached file and a fresh download end the same
    // way.
    val downloadResultHandler = ResultAction(1, activity, stageFile)
    if (FileUtils.isFileExists(stageFile)) {
        activity.loggerFor().log(Log.INFO, "select stage file exist. $stageFile")

        downloadResultHandler.invoke()
    } else {
        // Not cached locally yet: download it, then run the same action
        val info = DlInfo(
            stageFileUrl,
            FileUtils.getFileNameNoExtension(stageFileUrl),
            fileName!!
        )
        DlUtil.download(info, DownloadResultHandler(activity, info, downloadResultHandler, 1),
            SortComparatorFunction(1), ActionFunction(9, activity))
    }
}
