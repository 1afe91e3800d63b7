/*
 * Shows one game's save archives as a paged list inside a tab and offers an action menu for each
 * archive. onFirstResume builds a Pager keyed by the game's ids and core, and streams its pages
 * into the shared adapter. initViews wires the list, scroll reporting and EventBus, and onDestroy
 * releases EventBus again. Scrolling and selection are reported to the host activity when it
 * implements PageChangedListener, and backup or share events make the adapter reload. Key handling
 * either opens the menu for the focused archive, leaves the tab, or passes directional keys to
 * FocusHelper.
 */
package com.zenverex.emulator64.fragment

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.hasFlag
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.adapter.MyArchiveAdapter
import com.zenverex.emulator64.adapter.ValueSupplier
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.extension.bindPagingAdapter
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.emulator64.vm.MyArchiveOrHelpPagingFactory
import com.zenverex.tv64.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyArchiveFragment : BaseTabFragment<FragmentRecyclerViewBinding, ArchiveViewModel>() {
    /**
     * Resolved once, on first access, and cast to DlGame; the ids read from it in onFirstResume
     * decide which archives the pager loads.
     */
    private val game: DlGame by lazy { ValueSupplier(9).invoke() as DlGame }
    /**
     * Null when the host activity does not implement PageChangedListener; scroll and selection
     * reports are then dropped.
     */
    private val pageListener by lazy { activity as? PageChangedListener<Archive> }
    /**
     * One adapter serves every path: it receives the paged data, answers peek in the key handler
     * and is refreshed by both event handlers.
     */
    val adapter by lazy {
        MyArchiveAdapter(
            ::onArchiveSelected,
            ::onArchiveMenu,
            { MyArchiveLazy(this, 5).invoke() }
        )
    }

    override fun createBinding(): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

    override fun onFirstResume() {
        // Collection runs in lifecycleScope, while cachedIn keeps the loaded pages in the view
        // model's scope so a later collector can reuse them; emuId!! throws if the game has no
        // emulator id.
        lifecycleScope.launch {
            val model = viewModel
            val gameId = game.gameId
            val emuId = game.emuId!!
            val emuCore = game.emuCore
            // The first load and each later page both request 20 items, and the factory is called
            // again for every new PagingSource, for example after adapter.refresh().
            Pager(
                PagingConfig(pageSize = 20, initialLoadSize = 20),
                pagingSourceFactory = { MyArchiveOrHelpPagingFactory(gameId, emuId, 0, emuCore).invoke() as PagingSource<Int, Archive> }
            ).flow.cachedIn(model.viewModelScope).collect {
                adapter.submitData(it)
            }
        }
    }

    override fun initViews() {
        // Registration here is paired with unregister in onDestroy, so the subscriber methods
        // below receive events only between the two calls.
        EventBus.getDefault().register(this)
        setNavKey(if (ScreenUtils.isLandscape()) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_UP)
        with(binding) {
            recyclerView.bindPagingAdapter(adapter)

            // The scroll listener, animator removal, fixed size and grid setup are applied only
            // while the list has no item decoration; a RecyclerView that already has one is left
            // as it is.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Without a total there is no page count to report, so nothing is sent.
                        if (viewModel.totalCount == 0) return

                        val layoutManager =
                            binding.recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItem =
                            layoutManager.findLastVisibleItemPosition()

                        // Pages hold six items each
                        val currentPage: Int = firstVisibleItem / 6 + 1
                        // Example: with totalCount 13 and last visible position 7, currentPage is
                        // 7 / 6 + 1 = 2 and totalPageCount is 12 / 6 + 1 = 3; a totalCount of 12
                        // gives 11 / 6 + 1 = 2 pages.
                        val totalPageCount: Int = (viewModel.totalCount - 1) / 6 + 1
                        pageListener?.onPageScrolled(currentPage, totalPageCount)
                    }
                })

                recyclerView.itemAnimator = null
                recyclerView.setHasFixedSize(true)

                XJUtils.setupRecyclerViewGrid(recyclerView, 12, 8)
            }
        }
    }

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val focusPosition = binding.recyclerView.findFocusedPosition()
            // A result of -1 means no list position is focused, so MENU is left unconsumed.
            if (focusPosition == -1) return false
            // peek reads an already loaded item without starting a page load; a null result also
            // leaves the key unconsumed.
            val archive = adapter.peek(focusPosition) ?: return false
            showArchiveMenu(archive)
            return true
        }

        // BACK, the nav key and directional keys are handled only when hasFocusedView() is true;
        // otherwise the method returns false.
        if (hasFocusedView()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                leaveTab()
                return true
            }
            if (keyCode == navKeyCode) {
                val focusView = binding.root.findFocus()
                val current = binding.root as? ViewGroup
                if (focusView == null) {
                    // With no focused view there is nothing to move from, so the base class
                    // decides.
                    return super.onKeyDownInFragment(keyCode, event)
                }
                // When no focusable view lies further in focusDirection within the root, the nav
                // key leaves the tab; if a neighbour exists, the key falls through to FocusHelper.
                if (FocusFinder.getInstance().findNextFocus(current, focusView, focusDirection) == null) {
                    leaveTab()
                    return true
                }
            }
            // Which root receives directional keys depends on ScreenUtils.isLandscape(), the same check that
            // picks the nav key.
            val targetView =
                if (ScreenUtils.isLandscape()) requireActivity().window.decorView.rootView else binding.root
            if (FocusHelper.handleDirectionalKey(keyCode, targetView)) {
                return true
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveBackupChanged(status: Events.ArchiveBackupChanged) {
        // Both events invalidate the current source, so the list reloads through the factory and
        // shows the changed archive state.
        adapter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveShared(status: Events.ArchiveShared) {
        adapter.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onArchiveSelected(archive: Archive) {
        pageListener?.onPageSelected(archive)
    }

    private fun onArchiveMenu(archive: Archive, position: Int) {
        showArchiveMenu(archive)
    }

    private fun showArchiveMenu(archive: Archive) {
        // Menu indices follow this order: 0 delete, 1 cloud backup, 2 share, 3 rename; the
        // setItemEnabled calls below depend on it.
        val menuItems = arrayListOf(
            getString(R.string.xj_delete),
            getString(R.string.xj_backup_cloud),
            getString(R.string.xj_archive_share),
            getString(R.string.xj_rename)
        )

        ListDialog(
            requireActivity(),
            archive.archiveName!!,
            menuItems,
            onItemClicked = ArchiveActionHandler(1, this, archive)
        ).apply {
            val cloudEnabled = ChannelUtils.channelUser.isCloudEnabled()
            // Cloud backup at index 1 is disabled when the channel user has cloud off or flag bit
            // 2 is set, and share at index 2 by the same test with bit 8; both changes happen
            // before show().
            if (!cloudEnabled || archive.flag.hasFlag(2)) {
                setItemEnabled(1, isEnabled = false, applyRefreshUI = false)
            }
            if (!cloudEnabled || archive.flag.hasFlag(8)) {
                setItemEnabled(2, isEnabled = false, applyRefreshUI = false)
            }
        }.show()
    }

}
