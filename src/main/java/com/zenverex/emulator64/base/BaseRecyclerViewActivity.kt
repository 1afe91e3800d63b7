/*
 * An activity base that inflates a toolbar-and-list layout, adds the toolbar menu, and attaches an
 * adapter to the RecyclerView. As the list scrolls, it keeps a "current page/total pages" title on
 * a toolbar menu item. Paging adapters go through setupPagingAdapter, which binds them and adds a
 * load-state listener before the shared setupAdapter. The page size is measured from the first
 * scroll that has items and is kept in pageSize. The page total comes from viewModel.totalCount.
 */
package com.zenverex.emulator64.base

import android.view.MenuItem
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.base.BaseViewModel
import com.valranex.dralanix.emulators.ListActionCallback
import com.zenverex.emulator64.databinding.ActivityRecyclerViewBinding
import com.zenverex.emulator64.extension.bindPagingAdapter
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

open class BaseRecyclerViewActivity<VM : BaseViewModel> : BaseVMActivity<ActivityRecyclerViewBinding, VM>() {

    final override fun inflateBinding(): ActivityRecyclerViewBinding {
        return ActivityRecyclerViewBinding.inflate(layoutInflater)
    }

    /**
     * The menu must be inflated here, before pageIndicatorItem is first read, because the lazy
     * lookup caches its first result, including null.
     */
    override fun onAfterCreate() {
        binding.tb.inflateMenu(R.menu.recycler_view)
    }

    open var pagingEnabled = true

    /**
     * If this is read before the menu exists, null is cached for good, and the scroll listener
     * then skips every update.
     */
    val pageIndicatorItem: Lazy<MenuItem?> = lazy {
        binding.tb.menu.findItem(R.id.pageIndicator)
    }

    /**
     * 0 means not yet measured; the first scroll with items fills it in.
     */
    var pageSize = 0

    fun setupAdapter(adapter: RecyclerView.Adapter<*>, columns: Int, spaceSize: Int) {
        // An adapter that is already set is kept, but the scroll listener still reads itemCount
        // from the adapter passed in.
        if (binding.rv.adapter == null) {
            binding.rv.adapter = adapter
        }
        // Each call adds one more listener, so calling setupAdapter twice updates the title twice
        // per scroll.
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (adapter.itemCount != 0 && pageIndicatorItem.value != null) {
                    // The cast throws ClassCastException unless the layout manager is a
                    // LinearLayoutManager or a subclass of it.
                    val layoutManager = binding.rv.layoutManager as LinearLayoutManager
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    if (pageSize == 0) {
                        // This counts every position from first to last visible, partly shown rows
                        // included; for example, first 0 and last 7 give 8.
                        val fullyVisibleCount = lastVisiblePosition - layoutManager.findFirstVisibleItemPosition() + 1
                        pageSize = fullyVisibleCount
                    }
                    val recyclerViewHeight = binding.rv.height
                    val firstVisibleItemHeight = binding.rv.getChildAt(0).height
                    // With pageSize 8, last position 7 gives page 1 and position 8 gives page 2; a
                    // totalCount of 20 gives 19/8+1 = 3 pages, and 0 gives 1.
                    val firstVisiblePosition = lastVisiblePosition / pageSize + 1
                    pageIndicatorItem.value?.title = "$firstVisiblePosition/${(viewModel.totalCount - 1) / pageSize + 1}"
                }
            }
        })
        XJUtils.setupRecyclerView(binding.rv, columns, 12, spaceSize)
    }

    fun setupPagingAdapter(adapter: PagingDataAdapter<*, *>, columns: Int, spaceSize: Int) {
        // The unchecked cast always succeeds at runtime because the type arguments are erased.
        @Suppress("UNCHECKED_CAST")
        binding.rv.bindPagingAdapter(adapter as PagingDataAdapter<Any, RecyclerView.ViewHolder>)
        adapter.addLoadStateListener(ListActionCallback(1, this, adapter)::invoke)
        setupAdapter(adapter, columns, spaceSize)
    }

    /** The list screen's adapter: two columns with spacing 1. */
    fun bindAdapter(adapter: BaseQuickAdapter<*, *>) {
        setupAdapter(adapter, 2, 1)
    }

    fun bindPagingAdapter(adapter: PagingDataAdapter<*, *>) {
        setupPagingAdapter(adapter, 2, 1)
    }

    /** The page indicator item of the toolbar menu. */
    val menu: Lazy<MenuItem?>
        get() = pageIndicatorItem

    companion object {

        @JvmStatic
        fun bindAdapter(activity: BaseRecyclerViewActivity<*>, adapter: BaseQuickAdapter<*, *>) {
            activity.setupAdapter(adapter, 2, 1)
        }

        @JvmStatic
        fun bindPagingDataAdapter(activity: BaseRecyclerViewActivity<*>, adapter: PagingDataAdapter<*, *>) {
            activity.setupPagingAdapter(adapter, 2, 1)
        }
    }
}
