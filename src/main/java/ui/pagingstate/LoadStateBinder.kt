/*
 * Maps paging load states onto a list and a StateView overlay. invoke() takes each
 * CombinedLoadStates update and picks exactly one outcome based on the type of the selected state.
 */
package ui.pagingstate

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.valranex.common.extension.loggerFor
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.view.FocusRecyclerView

class LoadStateBinder(
    val recyclerView: FocusRecyclerView, val stateView: StateView,
    val pagingAdapter: PagingDataAdapter<*, *>, val onEmpty: ((StateView) -> Unit)?
) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadState: CombinedLoadStates) {
        val loadStateView = recyclerView
        val stateView = stateView
        when (val state = loadState.a) {
            is LoadState.Error -> {
                // INVISIBLE hides the list but keeps its layout space. Only the final branch makes
                // the list visible again, and the loading branch leaves visibility as it was.
                loadStateView.visibility = View.INVISIBLE
                loggerFor(loadStateView).d(
                    "adapter load state error: ${
                        ThrowableUtils.a(state.b)
                    }"
                )
                stateView.e(stateView.c)
                ThreadUtils.e(androidx.core.content.res.a_2(17, stateView, state))
            }

            is LoadState.Loading -> stateView.d()
            else -> {
                loadStateView.visibility = View.VISIBLE
                // A zero item count in this branch takes the empty path. onEmpty, when not null,
                // runs before the StateView call and receives that same view.
                if (pagingAdapter.itemCount == 0) {
                    onEmpty?.invoke(stateView)
                    stateView.e(stateView.b)
                } else {
                    stateView.c()
                }
            }
        }
    }
}
