/*
 * Handles a long press on an archive row by ignoring a null archive and otherwise opening the
 * activity's archive menu for it.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.db.table.Archive

internal class ArchiveItemLongClickHandler(
    private val receiver: ArchiveOperateActivity
) : (Archive?) -> Unit {
    override fun invoke(archive: Archive?) {
        archive ?: return
        receiver.showArchiveMenu(archive)
    }
}
