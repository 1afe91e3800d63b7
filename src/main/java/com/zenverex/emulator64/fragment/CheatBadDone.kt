/*
 * Runs when a vote request finishes: shows a success toast and refreshes the fragment's paging
 * adapter, so every page reloads from the server; neither the scope nor the response is read.
 */
package com.zenverex.emulator64.fragment

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

internal class CheatBadDone(
    private val fragment: CheatsShareFragment
) : suspend (CoroutineScope, BaseResp<out Any>) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, resp: BaseResp<out Any>) {
        ToastUtils.showShort(R.string.xj_operation_success)
        fragment.getAdapter().refresh()
    }
}
