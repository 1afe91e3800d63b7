/*
 * Builds a Cheat from the entered values, then adds it when the activity has no cheat and updates
 * it otherwise. Both results become a Long in which -1 means failure. On failure the cheat's JSON
 * is logged as a warning and a failure toast appears; on success the id is logged, a success toast
 * appears and the activity finishes.
 */
package com.valranex.dralanix.activities

import android.util.Log
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

internal class SaveCheatTask(
  private val code: String,
  private val description: String,
  private val address: Long,
  private val enabled: Boolean,
  private val activity: OpCheatsInGameActivity,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val cheat = Cheat(code, description, address, enabled)

    val success = if (activity.cheat == null) {
      RetroRunnerInterOp.addCheat(activity, cheat)
    } else {
        val updateCheat = RetroRunnerInterOp.updateCheat(activity, cheat)

        // An update result of 0 counts as failure and maps to -1; for example, 3 becomes 3L and is
        // logged as the id.
        if (updateCheat == 0) -1L else updateCheat.toLong()
    }

    val action = if (activity.cheat == null) "add" else "update"
    if (success == -1L) {
      scope.logger()
        .log(Log.WARN, "$action cheat fail. ${GsonUtils.toJson(cheat)}")
      ToastUtils.showShort(R.string.xj_operation_fail)

    } else {
      scope.logger()
        .log(Log.INFO, "$action cheat. id: $success")
      ToastUtils.showShort(R.string.xj_operation_success)
      activity.finish()
    }
  }
}
