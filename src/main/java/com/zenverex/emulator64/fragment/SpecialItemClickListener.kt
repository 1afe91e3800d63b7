/*
 * Reacts to a tap in SpecialFragment's list by logging the matching Generalize and launching
 * fragment.parseGeneralizeItem(item) in the fragment's lifecycleScope.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.v1.Generalize
import com.valranex.common.extension.loggerFor
import com.zenverex.emulator64.adapter.SpecialAdapter
import kotlinx.coroutines.launch

class SpecialItemClickListener(
    private val items: ArrayList<Generalize>,
    private val fragment: SpecialFragment,
) : BaseQuickAdapter.OnItemClickListener<SpecialAdapter.SpecialItem> {

    override fun onClick(adapter: BaseQuickAdapter<SpecialAdapter.SpecialItem, *>, view: View, position: Int) {
        // items is indexed by adapter position, so it must have the same order and length as the
        // adapter's data, or this throws IndexOutOfBoundsException.
        val item = items[position]
        loggerFor(fragment).log(Log.DEBUG, "item. $item")
        fragment.lifecycleScope.launch {
            fragment.parseGeneralizeItem(item)
        }
    }
}
