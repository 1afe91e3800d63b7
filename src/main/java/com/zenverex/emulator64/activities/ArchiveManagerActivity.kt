/*
 * Lists the user's archive games, loaded through ArchiveUtils.getMyArchiveGameId, in a list
 * without paging. onAfterCreate sets the title, binds the adapter and wires the click handlers.
 * Every onResume shows loading, fetches the list in the lifecycle scope, stores its size in
 * viewModel.total and hands it to the adapter along with the StateView.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.utils.ArchiveUtils
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.ArchiveManagerAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class ArchiveManagerActivity : BaseRecyclerViewActivity<BaseViewModel>() {
    private val adapter by lazy { ArchiveManagerAdapter() }
    /**
     * Lazy, so StateView.inject runs only when the view is first used.
     */
    private val stateView by lazy { StateView.inject(this) }

    override fun onAfterCreate() {
        super.onAfterCreate()
        binding.tb.title = getString(R.string.xj_archive_manager)
        pagingEnabled = false
        bindAdapter(adapter)
        // A game opens its archive list (ArchiveOperateActivity).
        adapter.setOnItemClickListener(ActionClickListener(1, this) as BaseQuickAdapter.OnItemClickListener<ArchiveGame>)
        // Keep the archive count in step with the adapter after an item action
        adapter.actionClick = {
            viewModel.total = adapter.itemCount
        }
    }

    override fun onResume() {
        super.onResume()
        stateView.showLoading()
        lifecycleScope.launch {
            // Fetched again on every resume, so the list reflects archive changes made on other
            // screens.
            val it = ArchiveUtils.getMyArchiveGameId()
            viewModel.total = it.size
            adapter.setAdapterWithState(it, stateView)
        }
    }
}
