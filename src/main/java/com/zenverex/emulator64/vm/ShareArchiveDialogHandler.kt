/*
 * Handles the confirm action of a dialog that edits and shares a save archive. Both the name and
 * the description must be non-empty, and each missing one has its own toast. Valid input is
 * written onto the item, and the share request then runs in the view model's scope behind a
 * loading overlay. Success shows a toast, posts an ArchiveShared event and calls onDone. Failure
 * goes to the common HTTP error handler.
 */
package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.Events
import org.greenrobot.eventbus.EventBus
import com.zenverex.tv64.R

class ShareArchiveDialogHandler: (Archive, String, String) -> Unit {

    private val viewModel: ArchiveViewModel
    private val onDone: () -> Unit

    constructor(viewModel: ArchiveViewModel, onDone: () -> Unit) {
        this.viewModel = viewModel
        this.onDone = onDone
    }

    /**
     * Named alias that delegates directly to invoke.
     */
    fun onConfirmEditArchive(item: Archive, name: String, desc: String) = invoke(item, name, desc)

    override operator fun invoke(item: Archive, name: String, desc: String) {
        if (name.isEmpty()) {
            ToastUtils.showShort(R.string.xj_save_name_empty)
        } else if (desc.isEmpty()) {
            ToastUtils.showShort(R.string.xj_save_description_empty)
        } else {
            // The edited fields are set on the item before sharing, so the request carries them.
            item.archiveName = name
            item.description = desc
            XJUtils2.showLoading(StringUtils.getString(R.string.xj_processing, *arrayOfNulls<Any>(0)), false)
            val req = XJUtils2.reqCoroutine2(
                    viewModel.viewModelScope,
                    null, null) { ArchiveViewModel.shareArchive(item) }
            req.onSuccess(null) {
                ToastUtils.showShort(StringUtils.getString(R.string.xj_operation_success, ""))
                EventBus.getDefault().post(Events.ArchiveShared())
                onDone()
            }
            // The error path does not call onDone.
            req.onError(null) { XJUtils2.fireCommonHttpError(it) }
            req.onFinally(null) { XJUtils2.hideLoading() }
        }
    }
}
