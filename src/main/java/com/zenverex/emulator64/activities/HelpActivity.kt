/*
 * Shows a paged list of help items for an id/pid pair passed in the launch intent, with a title
 * taken from the intent. onContentReady builds a Pager whose data is cached in the view model
 * scope and fed to the adapter. Clicking an item may open a dialog stored in the dialog field.
 * That dialog is dismissed and cleared when state is saved or the activity is destroyed.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.valranex.common.entities.v1.HelpItem
import androidx.paging.cachedIn
import com.zenverex.emulator64.adapter.HelpPagingAdapter
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.vm.HelpViewModel
import com.zenverex.emulator64.vm.MyArchiveOrHelpPagingFactory
import kotlinx.coroutines.launch

class HelpActivity : BaseRecyclerViewActivity<HelpViewModel>() {

    companion object {
        fun start(context: Context, pid: Int, id: String, title: String) {
            val intent = Intent(context, HelpActivity::class.java)
                .putExtra("id", id)
                .putExtra("pid", pid)
                .putExtra("title", title)
            context.startActivity(intent)
        }
    }

    private val adapter: HelpPagingAdapter by lazy { HelpPagingAdapter(HelpItemClickHandler(this)) }
    var dialog: BaseDialogAutoSize? = null
    /**
     * A missing extra falls back to an empty string, or to 0 for pid.
     */
    private val id: String by lazy { intent.getStringExtra("id").orEmpty() }
    private val pid: Int by lazy { intent.getIntExtra("pid", 0) }
    private val helpTitle: String by lazy { intent.getStringExtra("title").orEmpty() }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The dialog is also dropped when state is saved, so none stays open across that point.
        dialog?.dismiss()
        dialog = null
    }

    override fun onContentReady() {
        lifecycleScope.launch {
            // Loads 50 items per page, including the first load. cachedIn ties the cached paging
            // data to the view model's scope, while collection runs in the activity's
            // lifecycleScope.
            Pager(
                config = PagingConfig(
                    pageSize = 50,
                    initialLoadSize = 50,
                ),
                pagingSourceFactory = MyArchiveOrHelpPagingFactory(
                    id,
                    pid,
                    1,
                    viewModel
                ) as () -> PagingSource<Int, HelpItem>
            ).flow.cachedIn(viewModel.viewModelScope).collect { adapter.submitData(it) }
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        binding.tb.title = helpTitle
        // Paging comes from the Pager set up in onContentReady.
        pagingEnabled = false

        setupPagingAdapter(adapter, 3, 2)
    }
}
