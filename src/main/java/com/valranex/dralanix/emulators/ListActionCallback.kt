/*
 * Dispatches a one-argument callback by the `kind` given at construction, casting `owner`,
 * `target` and the argument per kind. Kind 1 sets the visibility of a list screen's tip from the
 * paging load states and the adapter's item count. Kind 0 reports a failed core download: it logs
 * the message, closes the loading view and shows a toast. Other kinds save a key sprite for the
 * menu activity's game under the given emulator name and confirm with a toast.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.extension.loggerFor
import com.valranex.dralanix.base.BaseMenuActivity
import com.valranex.dralanix.utils.CoreHelper
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

class ListActionCallback(val kind: Int, val owner: Any?, val target: Any?) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            1 -> {
                val loadStates = p1 as CombinedLoadStates
                val thiz = owner as BaseRecyclerViewActivity<*>
                val adapter = target as PagingDataAdapter<*, *>
                // With paging off the tip is always hidden, whatever the load state.
                if (!thiz.pagingEnabled) {
                    thiz.binding.tvTip.setVisibility(View.INVISIBLE)
                } else {
                    // With paging on, the tip is hidden only when loading is idle and the adapter
                    // is empty; during any load, or with items present, it is visible.
                    thiz.binding.tvTip.setVisibility(
                        if (loadStates.isIdle && adapter.getItemCount() == 0) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                    )
                }
            }

            0 -> {
                // A null message is allowed and is passed as is to the log line and the toast.
                val msg = p1 as String?
                val scope = owner as CoroutineScope
                // A null target skips `hideLoading`, but the log line and toast still run.
                val baseView = target as IBase?
                scope.loggerFor().log(Log.WARN,  "download core fail. $msg",)
                baseView?.hideLoading()
                ToastUtils.showShort(R.string.xj_download_fail_param, msg)
            }

            else -> {
                val thiz = owner as BaseMenuActivity<*>
                val emuName = target as String?
                CoreHelper.saveKeySprite(thiz.game.gameId, emuName!!, null)
                ToastUtils.showShort(R.string.xj_operation_success)
            }
        }
        return Unit
    }
}
