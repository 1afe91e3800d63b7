/*
 * Handles the confirm action of a rename dialog for a save archive. What a rename does depends on
 * the archive's save flags. One kind is renamed and backed up. Another has its database row
 * updated. Two other kinds are copied on disk under the new name and stored as a new row. Every
 * path that runs refreshes the list through the paging factory when it succeeds.
 */
package com.zenverex.emulator64.vm

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.db.instance
import com.valranex.common.extension.isFlagSet
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.google.gson.Gson
import com.zenverex.emulator64.dialogs.EditDialog
import com.zenverex.tv64.R
import java.io.File
import java.text.DateFormat
import java.util.Date

class RenameArchiveDialogHandler: (EditDialog) -> Unit {

    private val archive: Archive
    private val onDone: () -> Unit

    constructor(archive: Archive, onDone: () -> Unit) {
        this.archive = archive
        this.onDone = onDone
    }

    override operator fun invoke(dlg: EditDialog) {
        var name = dlg.binding.edt.text.toString()
        // Input is capped at 20 characters, so a 25-character entry keeps only its first 20.
        val len = name.length.coerceAtMost(20)
        name = name.substring(0, len)
        if (name.isEmpty()) {
            ToastUtils.showShort(R.string.xj_save_name_empty)
        } else {
            // An unchanged name does nothing, and no request is made.
            if (name != archive.archiveName) {
                val viewPagingFactory = ViewModelPagingFactory(2, onDone)
                // The flags are tested in this else-if order, so an archive that matches more than
                // one flag takes only the first branch that matches.
                if (isFlagSet(archive.saveFlag, 2)) {
                    // The name is assigned inside the coroutine block, so the archive object keeps
                    // its old name until the request runs.
                    XJUtils2.reqCoroutine { archive.archiveName = name; ArchiveViewModel.backupArchive(archive) }
                            .onSuccess(null) { viewPagingFactory.invoke() }
                } else if (isFlagSet(archive.saveFlag, 8)) {
                    with(Coroutine) {
                            Coroutine.launch { archive.archiveName = name; instance.archiveDao().updateArchive(archive) }
                            .setSuccessCallback { viewPagingFactory.invoke() } }
                } else if (isFlagSet(archive.saveFlag, 32) || isFlagSet(archive.saveFlag, 16)) {
                    val origPath = with(PathUtils2) { archive.resolveArchivePath() }
                    // If FileUtils.isFileExists(origPath) is false, the rename ends here with no message.
                    if (FileUtils.isFileExists(origPath)) {
                        val gson = GsonUtils.getGson()
                        // A Gson round trip builds a separate Archive copy, so changing its name
                        // and paths leaves the original object untouched.
                        val napshotTmp = gson.fromJson(gson.toJson(archive), Archive::class.java)
                        napshotTmp.archiveName = name
                        val snapDir =
                                PathUtils2.getArchiveDir(napshotTmp.gameId!!)
                        // The target filename is computed from the copy after its name has
                        // changed.
                        val newPath = "$snapDir/${napshotTmp.uniqueFilename()}"
                        // Copy the save, whether a single file or a directory, under the new name
                        val srcFile: File? = FileUtils.getFileByPath(origPath)
                        val destFile: File? = FileUtils.getFileByPath(newPath)
                        // Both branches make the same copy call, for directories and for single
                        // files alike. A null source skips the copy, and the new row is still
                        // inserted.
                        if (srcFile != null) {
                            if (srcFile.isDirectory) {
                                FileUtils.copy(srcFile, destFile)
                            } else {
                                FileUtils.copy(srcFile, destFile)
                            }
                        }
                        // The extension is taken from the original thumbnail path, so the copied
                        // thumbnail keeps the same file type.
                        val ext: String = FileUtils.getFileExtension(napshotTmp.thumbnail)
                        val thumbNail = "$snapDir/${napshotTmp.uniqueFilename()}.$ext"
                        val srcThumb: File? = FileUtils.getFileByPath(napshotTmp.thumbnail)
                        val destThumb: File? = FileUtils.getFileByPath(thumbNail)
                        if (srcThumb != null) {
                            if (srcThumb.isDirectory) {
                                FileUtils.copy(srcThumb, destThumb)
                            } else {
                                FileUtils.copy(srcThumb, destThumb)
                            }
                        }
                        napshotTmp.thumbnail = thumbNail
                        // Only the bare filename is stored as the path, not the directory that
                        // precedes it.
                        napshotTmp.archivePath = napshotTmp.uniqueFilename()
                        val sdf: DateFormat =
                                TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
                        // The share time is stamped with the current moment in minute precision.
                        napshotTmp.shareTime = sdf.format(Date(System.currentTimeMillis()))
                        with(Coroutine) {
                                // This inserts a new row beside the original one, and nothing here
                                // deletes the original.
                                Coroutine.launch { instance.archiveDao().insertArchive(napshotTmp) }
                                .setSuccessCallback { ViewModelPagingFactory(2, onDone).invoke() } }
                    }
                }
            }
        }
    }
}
