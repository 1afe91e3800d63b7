/*
 * Tab fragment that lists one game's save archives in a RecyclerView. setupViews reads the game
 * row from the database to fill emuCore and emuId, which refreshData needs, so setupViews must run
 * before the first refresh. onResume reloads the list every time the fragment returns to the
 * foreground. The MENU key opens a ListDialog for the focused archive, with delete, cloud backup
 * and share entries. Entries are disabled according to the archive path, login state, archive
 * flags and game type, and the chosen entry is passed to ArchiveMenuCallback.
 */
package com.zenverex.emulator64.fragment

import android.view.KeyEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.db.appDatabase
import com.valranex.common.entities.Archive
import com.valranex.common.extension.fillData
import com.valranex.common.extension.focusedPosition
import com.valranex.common.extension.hasFlag
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.ImmediateArchiveAdapter
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class ImmediateArchiveInGameFragment : BaseTabFragment<FragmentRecyclerViewBinding, ArchiveViewModel>() {

    private val viewModel: ArchiveViewModel by viewModels()

    private val adapter by lazy { ImmediateArchiveAdapter() }

    /**
     * Set only in setupViews; reading it earlier, for example from refreshData, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emuCore: String
    private var emuId: Int = 0
    private val stateView by lazy { StateView(requireActivity()) }
    /**
     * Read lazily from the fragment arguments, and throws if the GAME_ID argument is absent.
     */
    private val gameId by lazy { requireArguments().getString(IntentExtra.GAME_ID)!! }

    override fun createViewBinding(): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        stateView.d()

        // The game must be in the database with emuCore and emuId set, otherwise the !! operators
        // throw here.
        val game = appDatabase.dlGameDao().findGame(gameId)!!
        emuCore = game.emuCore!!
        emuId = game.emuId!!

        val directionKey = if (ScreenUtils.isLandscape()) {
            KeyEvent.KEYCODE_DPAD_LEFT
        } else {
            KeyEvent.KEYCODE_DPAD_UP
        }
        setDirectionKey(directionKey)

        binding.rv.adapter = adapter
        // Click and long click get separate ArchiveClickListener instances bound to this fragment.
        adapter.clickListener = ArchiveClickListener(this@ImmediateArchiveInGameFragment)
        adapter.longClickListener = ArchiveClickListener(this@ImmediateArchiveInGameFragment)
        XJUtils.setupRecyclerView(binding.rv, 12, 8)
    }

    fun refreshData() {
        // Runs in lifecycleScope, so a load still in progress is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            val list = ArchiveUtils.loadArchives(gameId, emuCore, emuId)
            adapter.fillData(list, stateView)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * MENU returns false when nothing is focused (position -1) or the position has no item, so the
     * key is not consumed; every other key goes to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                val position = binding.rv.focusedPosition()
                if (position == -1) return false
                val item = adapter.getItem(position) ?: return false
                showArchiveMenu(item)
                true
            }
            else ->
                super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The list order defines the indices passed to setItemEnabled below, so reordering these
     * entries means updating those indices too.
     */
    private fun showArchiveMenu(item: Archive) {
        // 0. delete
        // 1. upload to cloud
        // 2. share
        val allMenus = arrayListOf(
            getString(R.string.xj_delete),
            getString(R.string.xj_backup_cloud),
            getString(R.string.xj_archive_share),
        )

        val dialog = ListDialog(
            requireActivity(),
            item.archiveName!!,
            allMenus,
            clickListener = ArchiveMenuCallback(this, item),
        )

        // 不能删除 .state0 存档
        if (item.archivePath?.endsWith(".state0", true) == true) {
            dialog.setItemEnabled(0, false)
        }

        // The archive's gameId must be non-null here, or the !! throws.
        val isYiGame = Game2Utils.isYiGame(item.gameId!!)
        val isLoggedIn = ChannelUtils.channelUser.isLoggedIn()

        // Cloud backup is disabled when the user is logged out, when the archive has flag 2, or
        // when it is a Yi game.
        if (!isLoggedIn ||
            item.flag.hasFlag(2) ||
            isYiGame) {
            dialog.setItemEnabled(1, false)
        }

        // Sharing uses the same login and Yi game checks as backup, but tests flag 8 instead of 2.
        if (!isLoggedIn ||
            item.flag.hasFlag(8) ||
            isYiGame) {
            dialog.setItemEnabled(2, false)
        }

        // Shown only after every enabled state has been applied.
        dialog.show()
    }

    companion object
}
