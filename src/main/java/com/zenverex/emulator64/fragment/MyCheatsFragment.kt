/*
 * Shows one game's cheats in a tab, with switches to turn cheats on and a menu to share, edit or
 * delete them. reloadData builds the list in one of two ways. Arcade mode uses the cheats that
 * match the available keys. Otherwise it uses the local cheats plus cheatShareList, after fetching
 * the ids the user has already shared. It restores sid -99 flags from XJUtils.list, then hands the
 * list to the adapter. Changes are announced on shareViewModel under this class's simple name.
 * Events from other sources, and EventBus share and VIP events, trigger reloadData.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.XJUtils2
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.ValueSupplier
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheatResp
import com.google.gson.Gson
import com.zenverex.emulator64.adapter.MyCheatsInGameAdapter
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.dialogs.ListDialog3
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.CheatShareViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCheatsFragment : BaseTabFragment<FragmentRecyclerViewBinding, BaseViewModel>() {
    /**
     * A missing "m_game" argument gives the running game, like the shared-cheats tab.
     */
    val gameLazy = lazy { arguments?.getSerializable("m_game") as DlGame?  ?: ValueSupplier(3).invoke() as DlGame }

    /**
     * Filled by fetchCheats outside arcade mode; showItemMenu disables sharing for any cheat whose
     * sid appears here.
     */
    var sharedIdList: List<Int> = emptyList()
    val isArcadeMode by lazy { arguments?.getBoolean("m_arcadeMode") ?: false }
    val isLocked by lazy { arguments?.getBoolean("m_locked") ?: false }
    /**
     * These entries are appended after the local cheats in fetchCheats.
     */
    val cheatShareList by lazy { CheatsFragmentProvider(this, 3).invoke() as ArrayList<CheatWithOption> }
    private val shareViewModel by activityViewModels<CheatShareViewModel>()

    val pageListener by lazy {
        CheatsFragmentProvider(this, 4).invoke() as PageChangedListener<*>?
    }

    val isFbneo by lazy { CheatsFragmentProvider(this, 1).invoke() as Boolean }

    fun getAdapter() = adapterLazy.value
    val adapterLazy = lazy {
        CheatsFragmentProvider(this, 5).invoke() as MyCheatsInGameAdapter
    }

    fun getGame() = gameLazy.value

    val stateViewLazy = lazy {
        CheatsFragmentProvider(this, 6).invoke() as StateView
    }

    companion object

    /**
     * The view model is activity-scoped, so every tab in the activity collecting its events sees
     * this emission.
     */
    fun notifyCheatChanged() {
        logger().log(Log.DEBUG, "notifyCheatChanged")
        lifecycleScope.launch {
            shareViewModel.mutableEvents.emit("MyCheatsFragment")
        }
    }

    /**
     * Pairs with the register call in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createBinding(): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

    /**
     * The list is first loaded when the tab first resumes, not when its views are created.
     */
    override fun onFirstResume() {
        reloadData()
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        // At the edge of the list, this key hands focus back through leaveTab: DPAD_LEFT in
        // landscape, DPAD_UP otherwise.
        setNavKey(if (ScreenUtils.isLandscape()) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_UP)
        binding.recyclerView.setHasFixedSize(true)
        // With no animator, notifyItemChanged redraws a row in place without a change animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = getAdapter()

        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int){
                    // With no items there are no pages to report.
                    if (viewModel.totalCount == 0) {
                        return
                    }

                    // Pages hold 8 items each
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    // Example: last visible position 17 gives page 17 / 8 + 1 = 3; with totalCount
                    // 20 the page count is (20 - 1) / 8 + 1 = 3.
                    val currentPage = layoutManager.findLastVisibleItemPosition() / 8 + 1
                    pageListener?.onPageScrolled(currentPage, ((viewModel as BaseViewModel).totalCount - 1) / 8 + 1)
                }
            })

            XJUtils.setupRecyclerViewGrid(binding.recyclerView, 12, 8)
        }

        getAdapter().setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Row clicks open the same menu as the menu key.
            showItemMenu(item.cheat, position)
        }

        getAdapter().addOnItemChildClickListener(R.id.swt) { adapter, view, position ->
            val cheatWithOption = adapter.getItem(position) ?: return@addOnItemChildClickListener
            val cheat = cheatWithOption.cheat

            // Captured before the switch is applied so that applyCheatSwitch can restore it if the
            // apply fails.
            val originFlags = cheat.flags
            lifecycleScope.launch {
                // The arcade flag is passed as isMultiOption, so outside arcade mode the cheat is
                // saved through updateCheat.
                applyCheatSwitch(
                    isMultiOption = isArcadeMode,
                    cheatWithOption = cheatWithOption,
                    cheat = cheat,
                    switch = view as Switch,
                    originalFlags = originFlags,
                    fragment = this@MyCheatsFragment,
                    position = position
                )
            }
        }

        getAdapter().addOnItemChildClickListener(R.id.ll_option, CheatItemChildClickListener(this, 1))

        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts when it
            // returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.events.collect { source ->
                    logger().log(Log.DEBUG, "MyCheatsFragment. rev cheatChangedEvent")
                    // Its own emissions carry "MyCheatsFragment", the class's simple name, so this
                    // skips reloading after changes it made itself.
                    if (source != this@MyCheatsFragment::class.java.simpleName) {
                        reloadData()
                    }
                }
            }
        }
    }

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key does nothing unless a list row holds focus.
            val index = binding.recyclerView.findFocusedPosition()
            if (index == RecyclerView.NO_POSITION) {
                return false
            }

            val cheatWithOption = getAdapter().getItem(index) ?: return false
            showItemMenu(cheatWithOption.cheat, index)

            return true
        }

        // Back and directional keys are handled only while hasFocusedView() is true; otherwise
        // they fall through to false.
        if (hasFocusedView()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                leaveTab()
                return true
            }

            if (keyCode == navKeyCode) {
                val focusedView = binding.root.findFocus()
                val root = binding.root as? ViewGroup
                if (focusedView == null) {
                    return super.onKeyDownInFragment(keyCode, event)
                }
                // No further view in the nav direction: hand focus back to the tab
                if (FocusFinder.getInstance().findNextFocus(root, focusedView, focusDirection) == null) {
                    leaveTab()
                    return true
                }
            }

            // The focus search covers the whole window when ScreenUtils.isLandscape() holds, otherwise only
            // this fragment's view.
            val rootView = if (ScreenUtils.isLandscape()) {
                requireActivity().window.decorView.rootView
            } else {
                binding.root
            }

            // Keys FocusHelper does not handle return false so the host can still process them.
            if (FocusHelper.handleDirectionalKey(keyCode, rootView)) {
                return true
            }
        }

        return false
    }

    fun showItemMenu(cheat: Cheat2, position: Int) {
        // These cheats can only be toggled; they get no share, edit or delete menu.
        if (isArcadeMode ||cheat.sid == -98|| cheat.sid == -99) {
            return
        }

        val actionEdit = getString(R.string.xj_edit)
        val actionDelete = getString(R.string.xj_delete)
        val actionShare = getString(R.string.xj_share)

        // Share comes first and edit second; the enable rules below rely on these indexes.
        val actionList = arrayListOf(actionShare, actionEdit, actionDelete)

        ChannelUtils.channelView.listDialog(cheat.description, actionList, CheatItemClickHandler(
            fragment = this,
            cheat = cheat,
            openLabel = actionEdit,
            deleteLabel = actionDelete,
            position = position,
            shareLabel = actionShare
        )).let { dialog ->
            (dialog as ListDialog3).apply {
                // Example: a cheat given sid 42 by an earlier upload has sid > 0, so it cannot be
                // shared or edited again.
                items[0].enable = !sharedIdList.contains(cheat.sid) && !isLocked && cheat.sid <= 0
                items[1].enable = cheat.sid <= 0
                show()
            }
        }
    }

    fun reloadData() {
        // Loading shows first; setAdapterWithState or fireCommonHttpError then replaces it.
        stateViewLazy.value.showLoading()

        // fetchCheats is the request body, and onSuccess switches to Main before it touches the
        // adapter.
        ReqCoroutine.request(lifecycleScope) {
            fetchCheats()
        }.let { request ->
            request.onSuccess(null) { cheats ->
                withContext(Dispatchers.Main) {
                    // Restore the flags of sid -99 cheats from the previously cached list
                    cheats.filter { it.cheat.sid == -99 }.let { templeList ->
                        templeList.forEach { option ->
                            val localCheat = (XJUtils.list as List<CheatWithOption>?)?.find { it.cheat.id == option.cheat.id }?.cheat
                            // A sid -99 cheat with no cached match, or no cached list at all,
                            // starts as off (0).
                            option.cheat.flags = localCheat?.flags ?: 0
                        }
                    }

                    // totalCount feeds the page count in the scroll listener.
                    viewModel.totalCount = cheats.size
                    getAdapter().setAdapterWithState(cheats, stateViewLazy.value)
                    // The cached list is what the next reload uses to restore sid -99 flags.
                    XJUtils.list = cheats
                }
            }
            request.onError {
                XJUtils2.fireCommonHttpError(it, stateViewLazy.value)
            }
        }
    }


    private suspend fun CoroutineScope.fetchCheats(): List<CheatWithOption> {
        // Arcade mode returns before the server request, so sharedIdList keeps whatever value it
        // had.
        if (isArcadeMode) {
            val keys = ChannelUtils.channelCore.getArcadeCheatKeys(requireActivity())
            return ChannelUtils.channelCore.getFbneoCheats(requireActivity(), getGame().gameId, getGame().emuCore!!).filter { cheat ->
                val exist =  keys.any { key -> key.contains(cheat.cheat.code) }
                // A cheat is kept only when some key contains its code; unlike the switch path, an
                // "always" key alone does not keep it.
                if (!exist) {
                    logger().log(Log.WARN, "${cheat.cheat.code} don't exist ArcadeCheatKeys")
                }
                exist
            }
        }

        // Only the ids of the returned cheats are used; emuCore!! throws if the game has no core.
        val resp: BaseResp<List<CheatResp>> = ChannelUtils.channelHttp.getCheatList(
            getGame().gameId, ChannelUtils.channelUser.getUser().uid, null
            , getGame().emuCore!!, null, 1, 1000, null
        )

        // A response without data gives an empty list, so no cheat is blocked from sharing by this
        // check.
        sharedIdList = resp.data?.map { it.id.toInt() } ?: emptyList()
        logger().log(Log.DEBUG, "adapter.sharedIdList ${sharedIdList}")

        val cheats =
            ChannelUtils.channelCore.getCheats(requireActivity(), getGame().gameId, getGame().emuCore)

        cheats.logger().log(Log.DEBUG, "cheats. ${Gson().toJson(cheats)}")
        // Local cheats carry no options, and cheatShareList entries follow them in the result.
        val list = cheats.map { CheatWithOption(cheat = it, options = listOf()) }
        return list + cheatShareList
    }

    fun returnSelectedCheats() {
        // Copying the items means the bundle holds a snapshot rather than the adapter's live list.
        val selectedCheats = ArrayList(getAdapter().items)
        logger().log(Log.DEBUG, "setActivityResult. items. $selectedCheats")
        parentFragmentManager.setFragmentResult("items", bundleOf("items" to selectedCheats))
    }

    /**
     * Delivered on the main thread, so reloadData can touch the state view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheatsShareChanged(event: Events.CheatsShareChanged) {
        reloadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipInfoChanged(event: Events.VipInfoChanged) {
        reloadData()
    }


}
