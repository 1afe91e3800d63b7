/*
 * Saves the server id from an upload response into the cheat, then refreshes the row, signals
 * other tabs and shows a success toast.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Cheat2
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.google.gson.Gson
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

suspend fun handleUploadResult(
    scope: CoroutineScope,
    resp: BaseResp<CheatResp>,
    fragment: MyCheatsFragment,
    cheat: Cheat2,
    position: Int
) {
    // A response with no data or no id leaves sid at 0.
    cheat.sid = resp.data?.id?.toInt() ?: 0
    ChannelUtils.channelCore.updateCheat(fragment.requireActivity(), cheat)

    scope.logger().log(Log.DEBUG, "cheatUpload resp. ${Gson().toJson(resp)}")
    // No dispatcher switch is made, so the caller must already be on the main thread for these UI
    // calls.
    fragment.getAdapter().notifyItemChanged(position)
    fragment.notifyCheatChanged()
    ToastUtils.showShort(R.string.xj_operation_success)
}
