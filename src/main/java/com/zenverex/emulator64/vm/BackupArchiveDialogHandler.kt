/*
 * Handles the confirm action of an edit dialog that backs up a save archive. An empty name only
 * shows a toast. Otherwise the name is stored on the archive and the backup runs in the view
 * model's scope behind a loading overlay that cannot be dismissed. On success the list is
 * refreshed through the paging factory.
 */
package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.dialogs.EditDialog
import com.zenverex.tv64.R

class BackupArchiveDialogHandler: (EditDialog) -> Unit {

    private val archive: Archive
    private val viewModel: ArchiveViewModel
    private val onDone: () -> Unit

    constructor(archive: Archive, viewModel: ArchiveViewModel, onDone: () -> Unit) {
        this.archive = archive
        this.viewModel = viewModel
        this.onDone = onDone
    }

    override operator fun invoke(dialog: EditDialog) {
        val name = dialog.binding.edt.text.toString()
        if (name.isEmpty()) {
            ToastUtils.showShort(R.string.xj_save_name_empty)
        } else {
            // The name is written onto the archive before the request starts, so the backup call
            // receives the renamed archive.
            archive.archiveName = name
            XJUtils2.showLoading(StringUtils.getString(R.string.xj_processing, *arrayOfNulls<Any>(0)), false)
            val req = XJUtils2.reqCoroutine2(
                    viewModel.viewModelScope,
                    null, null) { ArchiveViewModel.backupArchive(archive) }
            req.onSuccess(null) { ViewModelPagingFactory(2, onDone).invoke() }
            // Runs whether the backup succeeds or fails, so the overlay is always taken down.
            req.onFinally(null) { XJUtils2.hideLoading() }
        }
    }

}
