/*
 * Dispatches a two-argument callback by the `kind` given at construction, casting the untyped
 * `owner`, `target` and arguments to the types that kind expects. Kind 1 turns a menu index into
 * one of four archive actions on the fragment's view model. Kind 0 turns a byte count and a total
 * into a percentage that is logged and shown on an optional loading view. Any other kind stores
 * the reserved disk space picked from a list and confirms it with a toast. A `kind` paired with
 * the wrong `owner` or `target` types fails with a `ClassCastException` at the first cast.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.GameMissingHandler
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.adapter.ArchiveAdapterCallbacks
import com.zenverex.emulator64.adapter.AutoArchiveFragment
import com.zenverex.emulator64.dialogs.SettingDialog
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

class ArchiveMenuCallback(val kind: Int, val owner: Any?, val target: Any?) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?): Unit {
        when (kind) {
            1 -> {
                // The index is read with a safe cast, so a null or non-Int value matches no branch
                // below and the call does nothing, as does any index outside 0 to 3.
                val which = p2 as? Int
                val thiz = owner as AutoArchiveFragment
                val archive = target as Archive
                when (which) {
                    0 -> {
                        // The first three entries each pass an `ArchiveAdapterCallbacks` built
                        // from the fragment with its own number: 2, 3 or 4.
                        thiz.viewModel.confirmArchiveDelete(
                            archive,
                            ArchiveAdapterCallbacks(thiz, 2)
                        )
                    }

                    1 -> {
                        thiz.viewModel.onCloudBackupClicked(
                            archive,
                            ArchiveAdapterCallbacks(thiz, 3)
                        )
                    }

                    2 -> {
                        thiz.viewModel.onArchiveShareClicked(
                            archive,
                            ArchiveAdapterCallbacks(thiz, 4)
                        )
                    }

                    3 -> {
                        thiz.viewModel.onArchiveRenameClicked(
                            archive,
                            GameMissingHandler(29)
                        )
                    }
                }
            }

            0 -> {
                val soFar = p1 as? Long
                val total = p2 as? Long
                // The safe casts give null for a missing or non-Long value, and these assertions
                // then throw `NullPointerException`.
                soFar!!
                total!!
                // The value is multiplied before dividing so small fractions are kept. For
                // example, 512 of 2048 gives 51200 / 2048 = 25, while 512 / 2048 * 100 would give
                // 0. A total of zero throws `ArithmeticException`.
                val percent = soFar * 100 / total
                val scope = owner as CoroutineScope
                scope.loggerFor().log(Log.DEBUG,  "download core file. $percent%",)
                // A null target still logs the progress but shows nothing.
                val baseView = target as IBase?
                baseView?.showLoading("${percent.toInt()}%")
                baseView?.showProgress(percent.toInt(), true, null)
            }

            else -> {
                val which = p2 as? Int
                val thiz = owner as ArrayList<Long>
                val target1 = target as SettingDialog
                // The index picks the stored value. A null index throws `NullPointerException`,
                // and one past the list's end throws `IndexOutOfBoundsException`.
                SP2Utils.reservedDiskSpace = thiz[which!!]
                ToastUtils.showShort(target1.context.getString(R.string.xj_settings_success))
            }
        }
        return Unit
    }
}
