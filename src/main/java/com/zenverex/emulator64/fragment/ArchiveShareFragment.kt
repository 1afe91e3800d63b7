/*
 * Shows a paged list of shared archives for one game and lets the user like them. On first resume
 * it stores the md5 of every local archive in the adapter and streams pages from
 * SearchPagingFactory into ArchiveShareAdapter. Clicks and scroll positions go to a
 * PageChangedListener taken from the parent fragment or the activity. The MENU key, or the
 * adapter's second callback, opens a one-option dialog that likes the archive through the view
 * model. An ArchiveShared event reloads the md5 list and refreshes the pages.
 */
package com.zenverex.emulator64.fragment

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.utils.Events
import com.zenverex.emulator64.adapter.ArchiveShareAdapter
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.extension.bindPagingAdapter
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.adapter.ValueSupplier
import com.zenverex.emulator64.vm.SearchPagingFactory
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArchiveShareFragment : BaseTabFragment<FragmentRecyclerViewBinding, ArchiveViewModel>() {

    private val gameId: String by lazy {
        // Without a GAME_ID argument the running game's id is used, like the sibling archive tabs.
        this.arguments?.getString(GAME_ID) ?: (ValueSupplier(9).invoke() as DlGame).gameId
    }

    /**
     * The parent fragment is checked first, then the activity. The value stays null if neither
     * implements the interface, and then clicks and page reports are dropped. The cast does not
     * check the generic type.
     */
    internal val listener: PageChangedListener<Archive>? by lazy {
        this.parentFragment as? PageChangedListener<Archive>
            ?: this.requireActivity() as? PageChangedListener<Archive>
    }

    val adapter by lazy {
        // 创建 Adapter
        ArchiveShareAdapter(::onArchiveClick, ::showOptionsDialog)
    }

    override fun createBinding() = FragmentRecyclerViewBinding.inflate(layoutInflater)

    /**
     * Runs once on IO. The !! throws if the game id is not in the local game table. collect does
     * not return while pages keep arriving, so this coroutine lives as long as lifecycleScope.
     */
    override fun onFirstResume() {
        lifecycleScope.launch(Dispatchers.IO) {
            val dlGame = instance.dlGameDao().findGameById(gameId)!!
            adapter.localMd5s = instance.archiveDao().getAllArchives().map { it.md5 }
            val emuCore = dlGame.emuCore
            // Pages hold 20 items and the first load is also 20. The factory's result is cast to
            // the PagingSource type that the adapter expects.
            val pager = Pager(PagingConfig(pageSize = 20, initialLoadSize = 20)) {
                SearchPagingFactory(0, gameId, emuCore).invoke() as PagingSource<Int, ArchiveResp>
            }
            // cachedIn ties the cache of loaded pages to the view model's scope rather than to
            // this coroutine.
            pager.flow.cachedIn(viewModel.viewModelScope).collect { data ->
                withContext(Dispatchers.Main) {
                    adapter.submitData(data)
                }
            }
        }
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        // 初始化视图和其他设置
        setNavKey(if (ScreenUtils.isLandscape()) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_UP)
        binding.recyclerView.bindPagingAdapter(this.adapter)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setHasFixedSize(true)
        // The scroll listener and the grid setup are added only while the list has no item
        // decoration yet.
        if (binding.recyclerView.itemDecorationCount == 0) {
            // listen to scroll change
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // report the current page and the page count, 6 items per page
                    val totalCount = viewModel.totalCount
                    if (totalCount == 0) {
                        return
                    }
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastVisibleItemPosition()
                    // Worked example: with 20 items and the last visible item at position 13, this
                    // reports page 13/6+1 = 3 of (20-1)/6+1 = 4. findLastVisibleItemPosition also
                    // counts a row that is only partly shown.
                    listener?.onPageScrolled(lastCompletelyVisibleItemPosition / 6 + 1, (totalCount - 1) / 6 + 1)
                }
            })
            XJUtils.setupRecyclerViewGrid(binding.recyclerView, 12, 8)
        }
    }

    /**
     * Delivered on the main thread only while the fragment is registered, which is from initViews
     * until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveShared(event: Events.ArchiveShared) {
        lifecycleScope.launch {
            adapter.localMd5s = instance.archiveDao().getAllArchives().map { it.md5 }
            // The md5 list is replaced before refresh so that the reloaded rows use the new local
            // set.
            adapter.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Show the options of the focused item
            val index = findFocusedPosition(binding.recyclerView)
            if (index == -1) {
                return false
            }
            // peek does not trigger a page load. A not-yet-loaded placeholder gives null, and the
            // key is then returned as unhandled.
            val item = this.adapter.peek(index) ?: return false
            showOptionsDialog(item)
            return true
        }
        return super.onKeyDownInFragment(keyCode, event)
    }

    private fun onArchiveClick(archive: ArchiveResp?) {
        listener?.onPageSelected(archive)
    }

    /**
     * A null item does nothing. The !! throws if the archive has no name.
     */
    private fun showOptionsDialog(item: ArchiveResp?) {
        item ?: return
        val options = arrayListOf(getString(R.string.xj_like))
        val dialog = ListDialog(requireActivity(), item.archiveName!!, options, onItemClicked = { index, _ ->
            if (index == 0) {
                viewModel.likeArchive(item)
            }
        })
        // An archive already marked "good" shows the like option disabled.
        if (item.digged == "good") {
            dialog.setItemEnabled(0, false, true)
        }
        dialog.show()
    }

    companion object {
        const val GAME_ID = "gameId"
    }
}
