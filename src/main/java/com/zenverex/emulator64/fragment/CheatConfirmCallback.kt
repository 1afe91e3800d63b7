/*
 * Handles the OK button of a cheat confirm dialog: type 0 shares the cheat and any other type
 * deletes it. Sharing needs a channel login; when logged out it shows a toast, starts login and
 * stops, so the user must confirm again. Only a successful upload response reaches
 * handleUploadResult, together with the list position.
 */
package com.zenverex.emulator64.fragment

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Cheat2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class CheatConfirmCallback(
    private val fragment: MyCheatsFragment,
    private val cheat: Cheat2,
    private val position: Int,
    private val type: Int
) : Function1<DialogInterface, Unit> {

    override fun invoke(p1: DialogInterface) {
        val currentPos = position
        val thisCheat = cheat
        if (type == 0) {
            if (!ChannelUtils.channelUser.isLogin()) {
                ToastUtils.showShort(R.string.xj_please_login_first)
                ChannelUtils.channelUser.login()
                return
            }
            val response = XJUtils2.reqCoroutine { uploadCheat(fragment, thisCheat) }
            response.onSuccess(null) { handleUploadResult(fragment.lifecycleScope, it, fragment, thisCheat, currentPos) }
        } else {
            // The deletion runs in the fragment's lifecycleScope, so it is cancelled if the
            // fragment is destroyed first.
            fragment.lifecycleScope.launch {
                deleteCheatAndRefresh(fragment, thisCheat, currentPos)
            }
        }
    }
}
