/*
 * Shows the paged list of downloaded games in a grid, with a page counter and a storage-location
 * label. Paging data from the view model is collected once on first resume and fed to a lazily
 * built adapter whose tap and long-press callbacks call back into this fragment. The menu key and
 * a long-press both open an options dialog for a game, and the handler it creates gets this
 * fragment and the row position. The tap handler writes focusPosition, and onResume reads it to
 * restore focus.
 */
package com.zenverex.emulator64.fragment

import android.annotation.SuppressLint
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.adapter.DlGamePagingAdapter
import com.zenverex.emulator64.databinding.FragmentMineBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.DbGamesViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameFragment : BaseTabFragment<FragmentMineBinding, DbGamesViewModel>() {

    /**
     * Adapter position to refocus on resume; -1 means none.
     */
    var focusPosition = -1
    val adapter: DlGamePagingAdapter by lazy {
        DlGamePagingAdapter(GameDownloadClick(this@GameFragment), GameOptionsLongClick(this@GameFragment))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            XJUtils.updateGameNameIfNeed()
        }

        // 焦点管理
        if (focusPosition != -1) {
            // Does nothing if that row is not currently laid out, since then no view holder is
            // returned.
            binding.recyclerView.findViewHolderForAdapterPosition(focusPosition)?.itemView?.requestFocus()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onRootPathChanged(event: Events.RootPathChanged) {
        val prefix = getString(R.string.xj_storage_location)
        binding.rootPathText.text = "$prefix：${PathUtils2.getRootDir()}"
    }

    /**
     * 1.创建 view binding
     * */
    override fun createBinding(): FragmentMineBinding {
        return FragmentMineBinding.inflate(layoutInflater)
    }

    fun showGameOptions(position: Int, game: DlGame) {
        val options = arrayListOf(
            getString(R.string.xj_reset_core), getString(R.string.xj_uninstall_game)
        )

        // The handler gets the game and its position; by list order, option 0 is reset core and
        // option 1 is uninstall.
        ListDialog(requireActivity(), game.gameName, options, onItemClicked = GameUninstallHandler(game, this, position)).show()
    }

    override fun onFirstResume() {
        lifecycleScope.launch {
            viewModel.pagingData().collect {
                adapter.submitData(it)
            }
        }
    }

    /**
     * 2. 初始化并注册事件
     * */
    override fun initViews() {
        EventBus.getDefault().register(this)

        binding.recyclerView.adapter = adapter

        // The scroll listener and grid setup run only while the list has no item decorations yet.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // No page counter is shown while the total count is zero.
                    if (viewModel.totalCount == 0) {
                        return
                    }

                    val lastVisibleItem =
                        (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    // Six items per page: if item 13 is the last visible one of 20 games, 13/6+1=3
                    // and 19/6+1=4, so the text is "3/4".
                    binding.pageText.text =
                        "${lastVisibleItem / 6 + 1}/${(viewModel.totalCount - 1) / 6 + 1}"
                }
            })

            XJUtils.setupRecyclerViewGrid(binding.recyclerView, 12, 8)
        }
        onRootPathChanged(Events.RootPathChanged())
    }

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val focusedPosition = binding.recyclerView.findFocusedPosition()
            if (focusedPosition != -1) {
                // peek reads an already loaded item without triggering a page load; a null item
                // leaves the key unhandled.
                adapter.peek(focusedPosition)?.let {
                    showGameOptions(focusedPosition, it)
                } ?: return false
                return true
            } else {
                return false
            }
        }
        return super.onKeyDownInFragment(keyCode, event)
    }

    override fun leaveTab() {
        super.leaveTab()
        val frv = binding.recyclerView
        // Forgets the list's remembered focus position when this tab is left.
        frv.lastFocusedPosition = -1
        Log.d("FRV", "【XJ】resetFocus: ${frv.lastFocusedPosition}")
    }

    suspend fun deleteItemAt(position: Int) {
        this@GameFragment.adapter.deleteItem(position)
    }

}
