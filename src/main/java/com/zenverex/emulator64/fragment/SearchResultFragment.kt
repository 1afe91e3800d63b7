/*
 * Shows paged game search results in a vertical list and lets the user open a core-reset dialog
 * for a game, either by tapping it or by pressing the menu key on the focused row. The parameter
 * object, the adapter and the spacing decoration are lazy fields, so they outlive any one view and
 * are reused when the views are rebuilt. initViews wires the adapter to the list and adds
 * load-state listeners for focus and scrolling. initDataIfNeed pushes the search parameters into
 * the view model, starts collecting paging data only on its first call, and then refreshes the
 * list.
 */
package com.zenverex.emulator64.fragment

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.v1.HttpGameListParam
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.refreshAndScrollToFirstItem
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentSearchResultBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.extension.bindPagingAdapter
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.GamesViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils

class SearchResultFragment : BaseVMFragment<FragmentSearchResultBinding, GamesViewModel>() {

    private val paramLazy = lazy { HttpGameListParam() }
    val gameListParam: HttpGameListParam by paramLazy

    private val adapterLazy =
        lazy {
            GamePagingAdapter(onItemClick = ::showResetCoreDialog)
        }
    val adapter: GamePagingAdapter by adapterLazy

    private val spacingDecorationLazy =
        lazy {
            SpacingItemDecoration(AutoSizeUtils.dp2px(requireContext(), 16f))
        }

    // true until the paging data is collected for the first time
    private var dataRequested = true
    override fun createBinding() = FragmentSearchResultBinding.inflate(layoutInflater)

    override fun initViews() = with(binding.rv) {
        layoutManager = LinearLayoutManager(requireActivity())
        // Removing before adding stops the same lazy decoration instance from being added twice
        // when initViews runs again.
        removeItemDecoration(spacingDecorationLazy.value)
        addItemDecoration(spacingDecorationLazy.value)
        bindPagingAdapter(this@SearchResultFragment.adapter)
        setHasFixedSize(true)
        itemAnimator = null
        // A new one-shot listener is added on every call; it removes itself on the first non-idle
        // load state.
        this@SearchResultFragment.adapter.addLoadStateListener(ResetFocusOnLoad(this@SearchResultFragment))
        // The view tag marks this RecyclerView, so the scroll-to-top listener is added only once
        // per view instance.
        if (tag == null) {
            tag = 1
            this@SearchResultFragment.adapter.addLoadStateListener { states ->
                if (states.refresh is LoadState.NotLoading) {
                    scrollToPosition(0)
                }
            }
        }
    }

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                // 切换游戏内核
                val pos = binding.rv.findFocusedPosition()
                // A value of -1 means no row has focus, so the key is left unhandled.
                if (pos == -1) {
                    false
                } else {
                    // peek reads the item without starting a page load, and gives null for a row
                    // that is not loaded yet.
                    val info = adapter.peek(pos) ?: return false
                    showResetCoreDialog(info)
                    true
                }
            }

            else -> false
        }
    }

    fun showResetCoreDialog(info: IGameInfo?) {
        val resetCore = getString(R.string.xj_reset_core)
        val list = arrayListOf(
            resetCore
        )
        ListDialog(requireContext(), info!!.gameName, list,
            onItemClicked = { _, item ->
                if (item == resetCore) {
                    XJUtils.resetCore(info)
                }
            }).show()
    }

    fun initDataIfNeed() {
        // The parameters are set on every call, so later searches reuse the running collection and
        // only need the refresh below.
        viewModel.paramFlow.value = gameListParam
        if (dataRequested) {
            dataRequested = false
            // Collection runs in the fragment's lifecycleScope, not the view's, so it keeps
            // feeding the shared adapter across view rebuilds.
            lifecycleScope.launch {
                viewModel.pagingData()
                    .collect {
                        if (isActive) {
                            adapter.submitData(it)
                        }
                    }
            }
        }
        adapter.refreshAndScrollToFirstItem(binding.rv)
    }
}
