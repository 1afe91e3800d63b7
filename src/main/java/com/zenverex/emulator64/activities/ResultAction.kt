/*
 * Runs a no-argument action picked by caseId. It either finishes an activity with a RESULT_OK
 * intent that carries a cmd code and the closeMenu flag, or asks the user to confirm loading a
 * stage.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.Intent
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.utils.ChannelUtils
import com.zenverex.tv64.R
import java.io.File
import kotlin.jvm.internal.Ref

class ResultAction(
    val caseId: Int,
    val target: Any?,
    val payload: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                // slot.element is read when invoke runs, so any change made to the shared IntRef
                // before then is picked up.
                val slot = target as Ref.IntRef
                val act = payload as ArchivesInGameActivity
                act.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("cmd", 10)
                        .putExtra("closeMenu", true)
                        .putExtra("slot", slot.element)
                )
                act.finish()
            }

            1 -> {
                val act = target as SelectStageActivity
                // prepareResult runs before the result intent is set and the activity finishes.
                act.prepareResult()
                val file = payload as File
                act.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("cmd", 19)
                        .putExtra("file", file.absolutePath)
                        .putExtra("closeMenu", true)
                )
                act.finish()
            }

            else -> {
                val resp = payload as GameStageListResp
                val act = target as SelectStageActivity
                ChannelUtils.channelView
                    .confirmDialog(R.string.xj_confirm_load_level, MultiActionLambda(2, resp, act))
                Unit
            }
        }
    }
}
