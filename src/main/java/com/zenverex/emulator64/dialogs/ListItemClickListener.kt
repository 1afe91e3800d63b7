/*
 * Routes list item clicks by kind: kind 0 casts the dialog to List2Dialog and any other kind to
 * ListDialog3, so a mismatched dialog fails the cast only when a click arrives.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.base.BaseDialogAutoSize

class ListItemClickListener(val dialog: BaseDialogAutoSize, val kind: Int)
    : BaseQuickAdapter.OnItemClickListener<Any> {
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (kind) {
            0 -> with(dialog as List2Dialog) {
                // A null item ends the click with nothing done, and a null checked value is left
                // as is, so only checkable rows toggle.
                val item = adapterLazy.value.getItem(position) ?: return@with
                item.checked?.let {
                    item.checked = !it
                }
                onItemSelected?.invoke(position)
                if (item.closeWhenClicked) {
                    dismiss()
                }
            }
            else -> with(dialog as ListDialog3) {
                val item = items[position]
                onItemClicked(position, item.text)
                if (item.closeWhenClicked) {
                    dismiss()
                }
            }
        }
    }
}
