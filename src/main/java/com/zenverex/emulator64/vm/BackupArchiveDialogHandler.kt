package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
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

    /**
     * An empty name only shows a toast; the archive is left unchanged and no request starts.
     */
    override operator fun invoke(dialog: EditDialog) {
        val name = dialog.getBinding().editText.text.toString()
        if (name.isEmpty()) {
            ToastUtils.d(R.string.xj_save_name_empty)
        } else {
            // The name is set on the archive before the request starts, so the request sees it. It
            // stays set even if the backup fails.
            archive.archiveName = name
            XJUtils2.showLoading(6, StringUtils.getString(R.string.xj_processing, *arrayOfNulls<Any>(0)), false)
            val req = XJUtils2.reqCoroutineWithView(
                    viewModel.viewModelScope,
                    null, null, `ArchiveViewModel$backupArchive$1`(viewModel, archive, null), 6)
            // onDone is passed only to the success callback, so a failed backup never calls it.
            req.onSuccess(null, `ArchiveViewModel$backupArchive$2`(onDone, null))
            ReqCoroutine.onFinally(req, `ArchiveViewModel$backupArchive$3`(2, null))
        }
    }

}
