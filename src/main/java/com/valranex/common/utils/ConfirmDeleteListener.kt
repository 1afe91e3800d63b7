/*
 * Starts background work chosen by kind when invoked with a dialog, which it does not use
 * otherwise. Kind 0 deletes a local archive through Coroutine.launch. Kind 1 deletes a shared
 * archive on the IO dispatcher, and any other kind checks on IO whether a game's files exist.
 */
package com.valranex.common.utils

import android.content.DialogInterface
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.fragment.ArchiveShareLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmDeleteListener(val target: Any?,
                            val callback: (() -> Any?)?,
                            val kind: Int
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        when (kind) {
            0 -> Coroutine.launch { ArchiveUtils.deleteArchiveTask(target as Archive, callback) }
            // Each call builds a new scope with no lifecycle job, so closing the dialog does not
            // cancel the launched work.
            1 -> CoroutineScope(Dispatchers.IO).launch { ArchiveUtils.deleteShareArchiveTask(target as ArchiveResp, callback as ArchiveShareLazy?) }
            else -> CoroutineScope(Dispatchers.IO).launch { Game2Utils.tipDownloadIfNotExistTask(target as DlGame, callback as GameMissingHandler?) }
        }
    }
}
