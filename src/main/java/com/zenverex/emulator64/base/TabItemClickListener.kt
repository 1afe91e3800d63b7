/*
 * Forwards each click on a tab-list adapter item to its activity, passing the clicked position
 * unchanged to BaseTabActivity.selectTab.
 */
package com.zenverex.emulator64.base

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

class TabItemClickListener(
    private val activity: BaseTabActivity<*>
) : BaseQuickAdapter.OnItemClickListener<String> {
    override fun onClick(
        adapter: BaseQuickAdapter<String, *>,
        view: View,
        position: Int
    ) {
        activity.selectTab(position)
    }
}
