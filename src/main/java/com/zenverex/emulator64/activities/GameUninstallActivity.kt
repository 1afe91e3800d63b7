package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.adapter.DlGamePagingAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.vm.DbGamesViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class GameUninstallActivity : BaseRecyclerViewActivity<DbGamesViewModel>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private val adapter: DlGamePagingAdapter by lazy {
        // Tapping an item asks to confirm the uninstall. The secondary action callback is ignored
        // on this screen.
        DlGamePagingAdapter(contentClicker = UninstallConfirmFunction(activity = this), actionClicker = NoopFunction())
    }

    override fun onContentReady() {
        lifecycleScope.launch {
            // Each new PagingData replaces the previous one in the adapter. Collection runs until
            // lifecycleScope is cancelled.
            viewModel.pagingData().collect {
                adapter.submitData(it)
            }
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        binding.tb.title = getString(R.string.xj_uninstall_game)
        bindPagingAdapter(adapter)
        pagingEnabled = false
    }

    // Secondary item callback; nothing to do on this screen.
    private class NoopFunction : (Int, DlGame) -> Unit {
        override fun invoke(player: Int, game: DlGame) {
        }
    }

    private class UninstallConfirmFunction(private val activity: GameUninstallActivity) :
        (DlGame) -> Unit {
        override fun invoke(gameInfo: DlGame) {
            ChannelUtils.channelView.confirmDialog(
                message = activity.getString(R.string.xj_confirm_uninstall_param, gameInfo.gameName),
                confirmAction = {
                    activity.lifecycleScope.launch {
                        Game2Utils.uninstall(gameInfo)
                    }
                }
            )
        }
    }
}
