/*
 * Shows the signed-in user's favorite games in a paged list and lets them remove one. Pages come
 * from a Pager built over the view model's paging source and go into GamePagingAdapter. Removal
 * can start from an item callback, a long click or the menu key. Each path opens the same
 * one-entry ListDialog, whose click asks the server to drop the game and then refreshes the
 * adapter.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.inet.getV1Service
import com.valranex.common.inet.v1Service
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.base.NeedLogin
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.vm.GameFavoriteViewModel
import com.zenverex.emulator64.vm.ViewModelPagingFactory
import com.zenverex.tv64.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@NeedLogin
class GameFavoriteActivity : BaseRecyclerViewActivity<GameFavoriteViewModel>() {

    /**
     * Built lazily on first use, which is the bindPagingAdapter call in onAfterCreate. The item
     * callback hands the clicked game straight to the remove dialog.
     */
    val adapter by lazy {
        GamePagingAdapter {
            showRemoveFavoriteDialog(it)
        }
    }

    /**
     * The dialog has a single entry, and its click handler ignores the index and key, so any click
     * removes the favorite.
     */
    fun showRemoveFavoriteDialog(info: IGameInfo) {
        val list = listOf(getString(R.string.xj_remove_favorite))
        val dialog = ListDialog(this, info.gameName, list, onItemClicked = { _, _ ->
            onCancelFavorite(info)
        })
        dialog.show()
    }

    /**
     * On a remote, the menu key acts on the focused row. The method returns false, leaving the
     * event unconsumed, when no row has focus or when peek finds no loaded item at that position.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val focusPosition = binding.rv.findFocusedPosition()
            if (focusPosition == RecyclerView.NO_POSITION) return false
            val info = adapter.peek(focusPosition) ?: return false
            showRemoveFavoriteDialog(info)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation, so the list is reloaded
        // whenever the user comes back to this screen.
        adapter.refresh()
    }

    override fun initData() {
        lifecycleScope.launch {
            val model = viewModel
            // Pages hold 20 items. cachedIn ties the cached pages to the view model's scope, while
            // the collection itself ends with the activity's lifecycleScope.
            Pager(PagingConfig(20), pagingSourceFactory = ViewModelPagingFactory(0, model) as () -> PagingSource<Int, IGameInfo>).flow
                .cachedIn(model.viewModelScope)
                .collect {
                    adapter.submitData(it)
                }
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        binding.tb.setTitle(getString(R.string.xj_game_favorite))
        bindPagingAdapter(adapter)
    }

    private fun onCancelFavorite(info: IGameInfo) {
        lifecycleScope.launch {
            try {
                v1Service.favoriteUpdate(info.gameId)
                // The toast waits for favoriteUpdate to return. If the call throws, the error
                // handler runs instead, so neither the toast nor refresh() runs.
                ToastUtils.showShort(R.string.xj_favorite_success)
                adapter.refresh()
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen stops the coroutine instead
                // of being reported as an HTTP error.
                if (e is CancellationException) throw e
                cancelFavoriteError(e)
            }
        }
    }

    fun onItemLongClicked(info: IGameInfo) {
        showRemoveFavoriteDialog(info)
    }

    /**
     * Removes [info] from the favorites on the server.
     */
    suspend fun cancelFavoriteJob(info: IGameInfo) = getV1Service().favoriteUpdate(info.gameId)

    /**
     * Every failure of the removal call goes to the shared HTTP error handler.
     */
    fun cancelFavoriteError(e: Throwable) {
        XJUtils2.handleCommonHttpError(e, null)
    }
}
