/*
 * Shows a paged list of cheats shared online for one game and lets the user add them to local
 * storage, switch them on or off, or vote on them. A Pager feeds PagingData into the lazily
 * created adapter, and the small function classes in this package call the public handlers below.
 * Changes made here are emitted on the activity-scoped view model's flow, tagged with this class's
 * name. Events with other tags, and EventBus CheatsShareChanged events, refresh the list.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.runnables.RunnableTask
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import com.zenverex.emulator64.adapter.CheatsSharePagingAdapter
import com.zenverex.emulator64.adapter.ValueSupplier
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.extension.bindPagingAdapter
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.CheatShareViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheatsShareFragment : BaseTabFragment<FragmentRecyclerViewBinding, BaseViewModel>() {

    /**
     * The page listener is cast on every scroll; if the lazy value is null, no page position is
     * reported.
     */
    val pageListenerLazy = lazy(CheatsShareLazy(this, 2))
    val adapterLazy = lazy(CheatsShareLazy(this, 0))
    val gameLazy = lazy(ValueSupplier(3))
    /**
     * Scoped to the activity, so its events flow and totalCount are shared with other fragments of
     * the same activity.
     */
    val cheatShareViewModel: CheatShareViewModel by activityViewModels()

    override fun createBinding(): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

    /**
     * Paging starts on the first resume, not when the view is created, and loads 20 items per
     * request.
     */
    override fun onFirstResume() {
        lifecycleScope.launch {
            // The factory is called again on every refresh, because Paging never reuses an
            // invalidated PagingSource.
            val pagingData =
                Pager(PagingConfig(pageSize = 20), pagingSourceFactory = { CheatsShareLazy(this@CheatsShareFragment, 1).invoke() as PagingSource<Int, CheatResp> }).flow
            // cachedIn keeps loaded pages in lifecycleScope, and each new PagingData replaces the
            // adapter's content.
            pagingData.cachedIn(lifecycleScope).collect {
                getAdapter().submitData(it)
            }
        }
    }

    override fun initViews() {
        // Registration lasts until onDestroy, not until the view is destroyed.
        EventBus.getDefault().register(this)
        setNavKey(
            if (ScreenUtils.isLandscape()) {
                KeyEvent.KEYCODE_DPAD_LEFT
            } else {
                KeyEvent.KEYCODE_DPAD_UP
            }
        )
        binding.recyclerView.apply {
            bindPagingAdapter(this@CheatsShareFragment.getAdapter())
            if (itemDecorationCount == 0) {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Without a known total, no page count can be computed, so nothing is
                        // reported.
                        if (cheatShareViewModel.totalCount == 0) {
                            return
                        }
                        // Example: with totalCount 50 and last visible position 17, page is 17/8+1
                        // = 3 and the page count is 49/8+1 = 7.
                        val lastVisibleItemPosition =
                            (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        // pages hold 8 items each
                        val page = lastVisibleItemPosition / 8 + 1
                        (pageListenerLazy.value as PageChangedListener<*>?)?.onPageScrolled(
                            page,
                            (cheatShareViewModel.totalCount - 1) / 8 + 1
                        )
                    }
                })
                // With no item animator, the notifyItemChanged call after adding a cheat redraws
                // the row without a change animation.
                itemAnimator = null
                setHasFixedSize(true)
                XJUtils.setupRecyclerViewGrid(this, 12, 8)
            }
        }
        lifecycleScope.launch {
            // Collection runs only while STARTED; repeatOnLifecycle cancels it on stop and
            // restarts it on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cheatShareViewModel.events.collect {
                    loggerFor(this@repeatOnLifecycle).log(Log.DEBUG, "CheatsShareFragment.rev cheatChangedEvent")
                    // The handlers below emit the literal "CheatsShareFragment", which matches
                    // this class's simple name, so the fragment skips its own changes and reloads
                    // only on changes from elsewhere.
                    if (it != this@CheatsShareFragment.javaClass.simpleName) {
                        getAdapter().refresh()
                    }
                }
            }
        }
    }

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        // MENU opens the vote dialog for the focused row. It returns false when nothing is focused
        // or the row is still a placeholder (peek gives null there), so the key is passed on.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val findFocusedPosition = binding.recyclerView.findFocusedPosition()
            if (findFocusedPosition == -1) {
                return false
            }
            val cheatResp = getAdapter().peek(findFocusedPosition) ?: return false
            showActionDialog(cheatResp)
            return true
        }
        return super.onKeyDownInFragment(keyCode, event)
    }

    /**
     * Votes, page loads and local cheat lookups are all keyed on this game's gameId and emuCore.
     */
    fun getGame(): DlGame {
        return gameLazy.value as DlGame
    }

    fun getAdapter(): CheatsSharePagingAdapter {
        return adapterLazy.value as CheatsSharePagingAdapter
    }

    /**
     * EventBus delivers this on the main thread; any CheatsShareChanged event reloads all pages,
     * whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheatsShareChanged(cheatsShareChanged: Events.CheatsShareChanged) {
        lifecycleScope.launch {
            getAdapter().refresh()
        }
    }

    /**
     * Items that already carry a local cheat return at once. Otherwise the login and VIP check
     * receives a task that repeats this call, and a true result stops here too.
     */
    suspend fun onIvDownloadClicked(resp: CheatResp, index: Int) {
        if (resp.cheat != null || XJUtils2.ensureLoggedInAndVip(CheatDownloadTask(this, resp, index))) {
            return
        }
        loggerFor(this).log(Log.DEBUG, "cheat resp item. $resp")
        val toCheat2 = resp.toCheat2()
        loggerFor(this).log(Log.DEBUG, "add cheat. " + Gson().toJson(toCheat2))
        val cheatId = ChannelUtils.channelCore.addCheat(requireActivity(), toCheat2)
        // A result of -1 means the insert failed; any other value is the new local id.
        if (cheatId == -1L) {
            loggerFor(this).log(Log.WARN, "add cheat fail. " + Gson().toJson(toCheat2))
            ToastUtils.showShort(R.string.xj_operation_fail)
            return
        }
        loggerFor(this).log(Log.INFO, "add cheat succuss. id: $cheatId")
        ToastUtils.showShort(R.string.xj_operation_success)
        val recyclerView = binding.recyclerView
        recyclerView.prepareForUpdate()
        // Only the loaded item at index is patched, so the row shows its added state without a
        // full refresh; index must still point to resp.
        val item = getAdapter().peek(index)
        // After the insert, toCheat2 can find the stored row by sid, so the patched cheat carries
        // the new local id instead of -1.
        item?.cheat = resp.toCheat2()
        getAdapter().notifyItemChanged(index)
        recyclerView.post(RunnableTask(0, recyclerView))
        loggerFor(this).log(Log.DEBUG, "notifyCheatChanged")
        // The emit runs in its own coroutine, so this handler does not wait for collectors.
        lifecycleScope.launch {
            cheatShareViewModel.mutableEvents.emit("CheatsShareFragment")
        }
    }

    /**
     * The switch state is written into the local cheat that matches by sid, with flags 1 for on
     * and 0 for off. A false result from updateCheat shows a failure toast and skips the change
     * event.
     */
    suspend fun onSwtCheckChanged(resp: CheatResp, switchOpen: Boolean) {
        val cheat2 = resp.toCheat2()
        cheat2.flags = if (switchOpen) 1 else 0
        if (!ChannelUtils.channelCore.updateCheat(requireActivity(), cheat2)) {
            ToastUtils.showShort(R.string.xj_operation_fail)
            return
        }
        loggerFor(this).log(Log.DEBUG, "notifyCheatChanged")
        lifecycleScope.launch {
            cheatShareViewModel.mutableEvents.emit("CheatsShareFragment")
        }
        ToastUtils.showShort(R.string.xj_operation_success)
    }

    fun showActionDialog(t: CheatResp) {
        val strGoodCheat = getString(R.string.xj_like)
        val strBadCheat = getString(R.string.xj_unlike)
        val arrayList = ArrayList<String>()
        arrayList.add(strGoodCheat)
        arrayList.add(strBadCheat)
        // The dialog title is the cheat's name; the options are like, then unlike, and the handler
        // receives both labels with the cheat.
        ChannelUtils.channelView.listDialog(t.name, arrayList, CheatVoteHandler(strGoodCheat, this, t, strBadCheat)).show()
    }

    /**
     * Example: for item id 42 with a stored cheat of sid 42 and id 7, the result has id 7 and sid
     * 42. With no match the id is -1, and flags always start at 0.
     */
    suspend fun CheatResp.toCheat2(): Cheat2 {
        val cheat2List = ChannelUtils.channelCore.getCheats(requireActivity(), getGame().gameId, getGame().emuCore)
        return Cheat2(
            cheat2List.firstOrNull { it.sid == id.toInt() }?.id ?: -1L,
            codeStr,
            name,
            0,
            sid = id.toInt(),
            gameId = getGame().gameId,
            emuCore = getGame().emuCore
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initViews; without it, EventBus would keep this fragment as
        // a subscriber after it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
