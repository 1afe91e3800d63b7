/*
 * Wires RecyclerView adapters to a StateView and to focus handling. Paging adapters drive the
 * state view from their refresh load state, and quick adapters submit lists through
 * submitListWithState.
 */
package com.zenverex.emulator64.extension

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.submitListWithState
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.view.FocusRecyclerView

fun <T : Any, VH : RecyclerView.ViewHolder> FocusRecyclerView.bindPagingAdapter(adapter: PagingDataAdapter<T, VH>) {
    // Only the first call installs the adapter, the StateView and the state listener, so they are
    // not stacked on a view that already has an adapter.
    if (this.adapter == null) {
        this.adapter = adapter
        val stateView = StateView.inject(this)

        stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                adapter.retry()
            }
        })

        // Reflect the paging load state in the state view
        adapter.addLoadStateListener { loadStates ->
            when (loadStates.refresh) {
                is LoadState.Loading -> stateView.showLoading()
                is LoadState.Error -> stateView.showRetry()
                is LoadState.NotLoading ->
                    if (adapter.itemCount == 0) stateView.showEmpty() else stateView.showContent()
            }
        }
    }

    // This listener is added on every call, so each load state change requests focus for the list.
    adapter.addLoadStateListener {
        this.requestFocus()
    }

}


fun BaseQuickAdapter<*, *>.setAdapterWithState(
    list: List<*>?,
    stateView: StateView?
) {
    // The cast yields null for any other RecyclerView type, and then the focus preparation and
    // request are skipped.
    val recyclerView = this.recyclerView as? FocusRecyclerView
    recyclerView?.prepareForUpdate()
    (this as BaseQuickAdapter<Any, *>).submitListWithState(list as List<Any>?, stateView)
    // Posting delays the focus request until the main thread's queue reaches it, after this call
    // returns.
    recyclerView?.post {
        recyclerView.requestFocus()
    }
}
