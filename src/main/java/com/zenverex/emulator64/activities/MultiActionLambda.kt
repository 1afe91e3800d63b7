/*
 * Dispatches one-argument callbacks that return nothing, choosing the branch by caseId and casting
 * the captured target and payload to the types each case needs. Only case 4 uses p0, as an index
 * into a settings list. Several cases start work in an activity's lifecycleScope or post to the UI
 * thread, so invoke returns before that work is done.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.emulator64.dialogs.List2Dialog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class MultiActionLambda(
    val caseId: Int,
    val target: Any?,
    val payload: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (caseId) {
            0 -> {
                val game = payload as Archive
                // Throws NullPointerException when the archive has no gameId, before any coroutine
                // starts.
                val gameId = game.gameId!!
                val activity = target as ArchiveOperateActivity
                activity.lifecycleScope.launch {
                    fireDownloadGame(gameId, activity)
                }
            }

            1 -> {
                val activity = target as GameUninstallActivity
                val item = payload as DlGame
                activity.lifecycleScope.launch {
                    Game2Utils.uninstall(item)
                }
            }

            2 -> {
                // Shows loading before the stage file request. On success the response goes to
                // downLoadFiles, and on error the reason goes to onDownloadFail.
                XJUtils2.showLoading()
                val stageResp = target as GameStageListResp
                val coroutine = XJUtils2.reqCoroutine {
                    requestStageFile(stageResp)
                }
                val stage = payload as SelectStageActivity
                coroutine.onSuccess(null) { resp ->
                    stage.downLoadFiles(resp)
                }
                coroutine.onError { reason ->
                    stage.onDownloadFail(reason)
                }
            }

            3 -> {
                val activity = target as ArchiveOperateActivity
                val path = payload as String
                // Posts ActionRunnable case 1 with the path onto the UI thread.
                activity.runOnUiThread(ActionRunnable(activity, path, 1))
            }

            4 -> {
                val settings = target as List<*>
                // p0 is the clicked index into the settings list built by
                // ArchivesMenuClickListener. A non-Int or out-of-range index throws.
                val item = settings[p0 as Int] as List2Dialog.SettingItem
                val activity = payload as ArchivesInGameActivity
                when (item.id) {
                    0 -> {
                        // Turning auto-save on stores true only for VIP users. For other users the
                        // flag is left unchanged and ensureLoggedInAndVip is called instead.
                        // Turning auto-save off always stores false, and a null checked value
                        // throws.
                        if (item.checked!!) {
                            if (ChannelUtils.channelUser.isVip()) {
                                activity.loggerFor().log(Log.INFO, "autoSaveState = true")
                                MMKVUtils2.autoSaveState = true
                            } else {
                                XJUtils2.ensureLoggedInAndVip(null)
                            }
                        } else {
                            activity.loggerFor().log(Log.INFO, "autoSaveState = false")
                            MMKVUtils2.autoSaveState = false
                        }
                    }

                    1 -> {
                        activity.loggerFor().log(Log.INFO, "screenshotByAutoArchive = ${item.checked!!}")
                        // The screenshot toggle is stored as given, with no VIP check.
                        MMKVUtils2.screenshotByAutoArchive = item.checked!!
                    }
                }
            }

            else -> {
                val activity = target as ButtonMappingActivity
                val viewModel = activity.viewModel as ButtonMappingViewModel
                val adapter = activity.adapter
                viewModel.saveKeyConfig(adapter)
                val deferred = payload as CompletableDeferred<Boolean>
                // The deferred is completed with true only after saveKeyConfig returns, so an
                // awaiting caller resumes after the save call.
                deferred.complete(true)
            }
        }
    }
}
