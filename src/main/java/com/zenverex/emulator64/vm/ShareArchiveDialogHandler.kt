package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.tv64.R

class ShareArchiveDialogHandler: (Archive, String, String) -> Unit {

    private val viewModel: ArchiveViewModel
    private val onDone: () -> Unit

    constructor(viewModel: ArchiveViewModel, onDone: () -> Unit) {
        this.viewModel = viewModel
        this.onDone = onDone
    }

    /**
     * The name is checked before the description, so when both are empty only the name toast
     * shows.
     */
    override operator fun invoke(item: Archive, name: String, desc: String) {
        if (name.isEmpty()) {
            ToastUtils.d(R.string.xj_save_name_empty)
        } else if (desc.isEmpty()) {
            ToastUtils.d(R.string.xj_save_description_empty)
        } else {
            // Both fields are written onto the passed item before the request and stay set even if
            // it fails.
            item.archiveName = name
            item.description = desc
            XJUtils2.showLoading(6, StringUtils.getString(R.string.xj_processing, *arrayOfNulls<Any>(0)), false)
            val req = XJUtils2.reqCoroutineWithView(
                    viewModel.viewModelScope,
                    null, null, `ArchiveViewModel$shareArchive$1`(viewModel, item, null), 6)
            // onDone is passed only to the success callback, never to the error or finally
            // callbacks.
            req.onSuccess(null, `ArchiveViewModel$shareArchive$2`(onDone, null))
            ReqCoroutine.onError(req, `ArchiveViewModel$shareArchive$3`(3, null))
            ReqCoroutine.onFinally(req, `ArchiveViewModel$shareArchive$4`(2, null))
        }
    }
}
