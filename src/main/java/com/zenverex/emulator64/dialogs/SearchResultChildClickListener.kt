/*
 * Any child click, whatever the view or position, first dismisses the search result dialog and
 * then runs the DownloadTask given at construction.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.download.DownloadTask

class SearchResultChildClickListener(val dialog: SearchResultDialog,
                                     val action: DownloadTask)
    : BaseQuickAdapter.OnItemChildClickListener<Any> {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        with(dialog) {
            dismiss()
            action.invoke()
        }
    }
}
