/*
 * Shows one game's save archives in a paged grid and reports to the hosting activity which archive
 * was picked and how far the list has scrolled. On first resume, a Pager built from the game's id,
 * path, core and emulator id is collected and its pages are submitted to the adapter.
 * Backup-changed and shared events from EventBus reload the adapter; registration in initViews
 * pairs with unregistration in onDestroy. Remote-control keys are handled by hand: the menu key
 * opens the action menu for the focused archive, and back or the nav key at the edge leaves the
 * tab.
 */
package com.zenverex.emulator64.adapter

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.hasFlag
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.GameMissingHandler
import com.valranex.dralanix.emulators.ArchiveMenuCallback
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.extension.bindPagingAdapter
import com.zenverex.emulator64.fragment.BaseTabFragment
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.ArchivePagingFactory
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AutoArchiveFragment : BaseTabFragment<FragmentRecyclerViewBinding, ArchiveViewModel>() {

    /**
     * Null when the activity does not implement PageChangedListener; every use goes through ?. so
     * selection and scroll reports are then silently dropped.
     */
    private val listener: PageChangedListener<Archive>? by lazy {
        activity as? PageChangedListener<Archive>
    }
    private val recyclerBinding: FragmentRecyclerViewBinding
        get() = binding!! as FragmentRecyclerViewBinding
    /**
     * Resolved once on first access; the cast throws ClassCastException if the handler returns
     * anything other than a DlGame.
     */
    private val game by lazy {
        GameMissingHandler(28)() as DlGame
    }
    /**
     * The first callback forwards the chosen archive to the activity listener; the second ignores
     * its extra argument and opens the action menu for that archive.
     */
    val adapter by lazy {
        MyArchiveAdapter({ archive ->
            listener?.onPageSelected(archive)
        }, { archive, _ ->
           showArchiveMenu(archive)
        }) { ArchiveAdapterCallbacks(this, 5).invoke() }
    }

    /**
     * Menu indices follow insertion order (0 delete, 1 cloud backup, 2 share, 3 rename), which the
     * setItemEnabled calls below rely on; archiveName!! throws if the archive has no name.
     */
    private fun showArchiveMenu(it: Archive) {
        val list = arrayListOf<String>().apply {
            add(getString(R.string.xj_delete))
            add(getString(R.string.xj_backup_cloud))
            add(getString(R.string.xj_archive_share))
            add(getString(R.string.xj_rename))
        }
        val archiveMenuListDialog = ListDialog(
            requireActivity(),
            it.archiveName!!,
            list,
            0,
            { index, text -> ArchiveMenuCallback(
                1,
                this,
                it,
            ).invoke(text, index) }
        )
        // Backup (index 1) and share (index 2) are greyed out when no channel user is logged in,
        // or when the archive's flag has bit 2 or bit 8 set, respectively.
        val loadChannelUser = ChannelUtils.channelUser.isLoggedIn()
        if (!loadChannelUser || it.flag.hasFlag(2)) {
            archiveMenuListDialog.setItemEnabled(1, false, false)
        }
        if (!loadChannelUser || it.flag.hasFlag(8)) {
            archiveMenuListDialog.setItemEnabled(2, false, false)
        }
        archiveMenuListDialog.show()
    }


    override fun createBinding(): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveBackupChanged(it: Events.ArchiveBackupChanged) {
        // 备份文件变更了 重新载入数据
        adapter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveShared(it: Events.ArchiveShared) {
        // 分享了 重新载入数据
        adapter.refresh()
    }

    override fun onFirstResume() {
        // 开始载入数据
        lifecycleScope.launch {
            // The !! makes the coroutine throw if no path can be resolved for the game, so nothing
            // is loaded.
            val path = Game2Utils.getGamePath(game)!!
            val model = viewModel
            val pager = Pager(
                config = PagingConfig(
                    pageSize = 20,
                    initialLoadSize = 20
                ),
                pagingSourceFactory = { ArchivePagingFactory(game.gameId, path, game.emuCore!!, game.emuId!!).invoke() as PagingSource<Int, Archive> }
            )
            // cachedIn ties the loaded pages to the view model's scope, so they outlive this
            // collector; collect suspends until lifecycleScope is cancelled.
            pager.flow.cachedIn(model.viewModelScope).collect {
                adapter.submitData(it)
            }
        }
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        // Landscape leaves the tab with DPAD left and portrait with DPAD up; the key-down handler
        // compares against this as navKeyCode.
        setNavKey(if (ScreenUtils.isLandscape()) {
            KeyEvent.KEYCODE_DPAD_LEFT
        } else {
            KeyEvent.KEYCODE_DPAD_UP
        })
        recyclerBinding.recyclerView.bindPagingAdapter(adapter)
        // Setup runs only while the list has no item decoration, so once a decoration is present
        // the scroll listener and grid setup are not added again.
        if (recyclerBinding.recyclerView.itemDecorationCount == 0) {
            val archiveScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // With no archives there is nothing to report, and the page arithmetic below
                    // would give misleading values.
                    if (viewModel.totalCount == 0) {
                        return
                    }
                    val gridLayoutManager = recyclerBinding.recyclerView.layoutManager as LinearLayoutManager
                    // Pages hold 8 items: if the last visible position is 17 and totalCount is 20,
                    // this gives 17/8+1 = 3 and the total is 19/8+1 = 3, so "3 of 3" is reported.
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition() / 8  + 1
                    val totalPages = (viewModel.totalCount - 1) / 8 + 1
                    listener?.onPageScrolled(lastVisibleItem, totalPages)
                }
            }
            recyclerBinding.recyclerView.addOnScrollListener(archiveScrollListener)
            recyclerBinding.recyclerView.itemAnimator = null
            recyclerBinding.recyclerView.setHasFixedSize(true)
            XJUtils.setupRecyclerViewGrid(recyclerBinding.recyclerView, 12, 8)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                // 菜单键
                var focusedItem = recyclerBinding.recyclerView.findFocusedPosition()
                if (focusedItem == RecyclerView.NO_POSITION) {
                    return false
                }
                // peek reads the loaded item without triggering a page load; a null (unloaded)
                // slot leaves the key unhandled.
                val item = adapter.peek(focusedItem) ?: return false
                showArchiveMenu(item)
                return true
            }

            else -> {
                // Back and directional keys are only intercepted while something inside this
                // fragment has focus.
                if (hasFocusedView()) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            leaveTab()
                            return true
                        }

                        // The tab is left only when FocusFinder finds nothing further in
                        // focusDirection inside the fragment root; otherwise control falls through
                        // to the checks below.
                        navKeyCode -> {
                            val v = recyclerBinding.root
                            val focus = v.findFocus()
                            if (focus == null) {
                                return super.onKeyDownInFragment(keyCode, event)
                            } else {
                                val nextFocus = FocusFinder.getInstance().findNextFocus(v as ViewGroup, focus, focusDirection)
                                if (nextFocus == null) {
                                    leaveTab()
                                    return true
                                }
                            }

                        }
                    }
                    // DPAD up from either of the first two positions jumps to the activity's
                    // settings button and consumes the key even if that button is absent.
                    if (recyclerBinding.recyclerView.findFocusedPosition() < 2 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        val settingBtn =
                            requireActivity().window.decorView.rootView.findViewById<Button?>(R.id.btn_setting)
                        settingBtn?.requestFocus()
                        return true
                    }
                    // In landscape the directional search spans the whole window so focus can
                    // leave the fragment; in portrait it stays within the fragment root.
                    val rootView =
                        if (ScreenUtils.isLandscape()) requireActivity().window.decorView.rootView else recyclerBinding.root
                    return FocusHelper.handleDirectionalKey(
                        keyCode,
                        rootView
                    )

                }
                return false
            }
        }

    }


}
