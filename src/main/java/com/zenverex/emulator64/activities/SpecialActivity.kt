/*
 * Lists specials in a grid with paging turned off. onContentReady runs special(1, 100) through a
 * request bound to the state view and maps each special into a SpecialItem. It then records the
 * count as the view model's total and hands the list to the adapter together with the state view.
 * SpecialRetryClickListener repeats the same request and mapping on retry.
 */
package com.zenverex.emulator64.activities

import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.base.BaseViewModel
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.GameMissingHandler
import com.valranex.common.utils.XJUtils2
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.SpecialAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.tv64.R

class SpecialActivity : BaseRecyclerViewActivity<BaseViewModel>() {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Built on first use. Its declared type is not SpecialAdapter, so each use casts it.
     */
    val specialAdapter by lazy(GameMissingHandler(27))
    /**
     * Shared with SpecialRetryClickListener, which reads it to rerun the request against the same
     * view.
     */
    val stateView by lazy(ActivityLazyProvider(this, 7))
    override fun onContentReady() {
        val req = XJUtils2.reqCoroutineWithView(stateView = stateView as StateView,
            block = { getV1Service().special(1, 100) })
        req.onSuccess(null) {
            val specials = it.specials
            // Only bannernew, id, name and desc are kept from each special, in the order received.
            val list = specials.map { item ->
                SpecialAdapter.SpecialItem(
                    bannernew = item.bannernew,
                    id = item.id,
                    name = item.name,
                    desc = item.desc,
                )
            }
            // Because paging is off, the total is simply the size of this single response.
            viewModel.totalCount = list.size
            (specialAdapter as SpecialAdapter).setAdapterWithState(list, stateView as StateView)
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        binding.tb.title = getString(R.string.xj_more)
        // Cleared before setupAdapter, since the whole list arrives in one request.
        pagingEnabled = false
        setupAdapter(specialAdapter as SpecialAdapter, 3, 2)
        (specialAdapter as SpecialAdapter).setOnItemClickListener(ActionClickListener(7, this) as BaseQuickAdapter.OnItemClickListener<SpecialAdapter.SpecialItem>)
    }

}
