/*
 * Lets one Function1 class stand in for several lambdas. The index fixed at construction picks the
 * body, and each body casts the untyped argument to the type it expects, so a mismatched argument
 * throws ClassCastException.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.ArchiveGame
import com.zenverex.emulator64.Category
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.tv64.R

// One Function1 shared by several lambdas; [index] picks which body runs.
class IndexedFunction1(val index: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            (0) -> (p1 as ArchiveGame).appId
            (1) -> "${XJUtils2.getKeyCodeName((p1 as Int))}($p1)"
            (2) -> {
                XJUtils2.clearCache()
                ToastUtils.showShort(R.string.xj_clear_success)
            }
            (3) -> (p1 as DlMgr.DownloadListener).owner.ownerRef.get() == null
            (4) -> ArrayList<Any?>()
            (5) -> (p1 as Emu).key()
            (6) -> (p1 as Category).id
            (7) -> ChannelUtils.channelLogin.onLoginResult()
            (8) -> (p1 as DlGame).gameId
            else -> {
                // Every index other than 0 to 8 lands here, and the pair's parts are joined with
                // no separator, so ("a", 1) yields "a1".
                val p = p1 as Pair<*, *>
                "${p.first}${p.second}"
            }
        }
    }
}
