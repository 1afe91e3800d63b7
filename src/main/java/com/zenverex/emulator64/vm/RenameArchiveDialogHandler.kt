package com.zenverex.emulator64.vm

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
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
        var name = dlg.getBinding().editText.text.toString()
        // Input is cut to at most 20 characters, e.g. a 25-character name keeps characters 0 to
        // 19.
        val len = name.length.coerceAtMost(20)
        name = name.substring(0, len)
        if (name.isEmpty()) {
            ToastUtils.d(R.string.xj_save_name_empty)
        } else {
            // An unchanged name does nothing: there is no request, no toast, and onDone is not
            // called.
            if (name != archive.archiveName) {
                val viewPagingFactory = ViewModelPagingFactory(2, onDone)
                // The saveFlag bits are tested in the order 2, 8, then 32 or 16, and the first
                // match wins. An archive with none of these bits set is not renamed.
                if (isFlagSet(archive.saveFlag, 2)) {
                    XJUtils2.reqCoroutine(`ArchiveViewModel$onArchiveRenameClicked$1$1`(archive, name, null))
                            .onSuccess(null, `ArchiveViewModel$onArchiveRenameClicked$1$2`(viewPagingFactory, null))
                } else if (isFlagSet(archive.saveFlag, 8)) {
                    Coroutine.setSuccessCallback(
                            Coroutine.async(`ArchiveViewModel$onArchiveRenameClicked$1$3`(archive, name, null)),
                            `ArchiveViewModel$onArchiveRenameClicked$1$4`(viewPagingFactory, null))
                } else if (isFlagSet(archive.saveFlag, 32) || isFlagSet(archive.saveFlag, 16)) {
                    val origPath = PathUtils2.resolveArchivePath(archive)
                    // If FileUtils.r(origPath) is false, the rename ends here with no message.
                    if (FileUtils.r(origPath)) {
                        val gson = GsonUtils.a["raw_gson"] as Gson
                        // A JSON round trip gives a separate Archive object, so renaming it leaves
                        // the original archive untouched.
                        val napshotTmp = gson.fromJson(gson.toJson(archive), Archive::class.java)
                        napshotTmp.archiveName = name
                        val snapDir =
                                PathUtils2.getArchiveDir(napshotTmp.gameId!!)
                        // This is built after the new name is set on the copy, so uniqueFilename()
                        // comes from the renamed copy.
                        val newPath = "$snapDir/${napshotTmp.uniqueFilename()}"
                        // Copy the save, whether a single file or a directory, under the new name
                        val srcFile: File? = FileUtils.i(origPath)
                        val destFile: File? = FileUtils.i(newPath)
                        // A null source skips the copy, but the new record is still saved below.
                        if (srcFile != null) {
                            if (srcFile.isDirectory) {
                                FileUtils.a(srcFile, destFile)
                            } else {
                                FileUtils.b(srcFile, destFile)
                            }
                        }
                        val ext: String = FileUtils.j(napshotTmp.thumbnail)
                        // The thumbnail is placed next to the save as the new filename plus "."
                        // plus ext.
                        val thumbNail = "$snapDir/${napshotTmp.uniqueFilename()}.$ext"
                        val srcThumb: File? = FileUtils.i(napshotTmp.thumbnail)
                        val destThumb: File? = FileUtils.i(thumbNail)
                        if (srcThumb != null) {
                            if (srcThumb.isDirectory) {
                                FileUtils.a(srcThumb, destThumb)
                            } else {
                                FileUtils.b(srcThumb, destThumb)
                            }
                        }
                        // archivePath holds only the filename, without snapDir.
                        napshotTmp.thumbnail = thumbNail
                        napshotTmp.archivePath = napshotTmp.uniqueFilename()
                        val sdf: DateFormat =
                                TimeUtils.a("yyyy-MM-dd HH:mm")
                        napshotTmp.shareTime = sdf.format(Date(System.currentTimeMillis()))
                        // The original archive and the renamed copy are both passed to the success
                        // callback, together with onDone.
                        Coroutine.setSuccessCallback(
                                Coroutine.async(`ArchiveViewModel$onArchiveRenameClicked$1$5`(napshotTmp, null)),
                                `ArchiveViewModel$onArchiveRenameClicked$1$6`(archive, napshotTmp, onDone, null))
                    }
                }
            }
        }
    }
}
