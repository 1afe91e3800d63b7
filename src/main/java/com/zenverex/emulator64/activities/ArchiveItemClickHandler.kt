/*
 * Handles a tap on an archive row. A null archive is ignored. Otherwise a coroutine in the
 * activity's lifecycle scope checks whether the archive file exists at its resolved path, and then
 * starts the game from it at once or first asks the view model to download it.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.PathUtils2
import kotlinx.coroutines.launch

internal class ArchiveItemClickHandler(
    private val receiver: ArchiveOperateActivity
) : (Archive?) -> Unit {
    override fun invoke(archive: Archive?) {
        archive ?: return
        receiver.lifecycleScope.launch {
            if (!FileUtils.isFileExists(PathUtils2.resolveArchivePath(archive))) {
                loggerFor().log(Log.INFO, "not exist archive. ${archive.gameId}/${archive.md5}/${PathUtils2.resolveArchivePath(archive)}")
                receiver.viewModel.downloadArchive(archive) {
                    // The game starts in a new coroutine in lifecycleScope, so it is cancelled if
                    // the activity is destroyed before the download callback runs.
                    receiver.lifecycleScope.launch { receiver.startGameFromArchive(archive) }
                }
            } else {
                receiver.startGameFromArchive(archive)
            }
        }
    }
}
