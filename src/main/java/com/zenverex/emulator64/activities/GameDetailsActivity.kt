/*
 * Shows the details screen for one game, identified by the "gameId" extra that start() puts in the
 * intent. initData shows a loading state and runs two requests at once, one for the game info and
 * one for the favorite status. On success it fills the views, three tabs and a three-page pager;
 * if either request fails, the activity finishes. initView wires up the favorite button, the like
 * and share menu items and the feedback dialog. The selected tab index is saved across recreation,
 * and both the tab labels and the pages follow the same language-dependent order.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.entities.GameInfoResp
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.github.nukc.stateview.StateView
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityGameDetailsBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.fragment.BaseTabFragment
import com.zenverex.emulator64.fragment.CorrelationFragment
import com.zenverex.emulator64.fragment.GameIntroductionFragment
import com.zenverex.emulator64.fragment.GameScreenshotFragment
import com.zenverex.emulator64.listener.TabFocusListener
import com.zenverex.emulator64.utils.FeedbackHelper
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.GameDetailViewModel
import com.zenverex.tv64.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameDetailsActivity : BaseVMActivity<ActivityGameDetailsBinding, GameDetailViewModel>(), TabFocusListener {

    /**
     * Read once on first use. The !! throws if the extra is missing, so the activity must be
     * opened through start() or another path that sets "gameId".
     */
    private val gameId : String by lazy { intent.getStringExtra("gameId")!! }
    private val shareMenuItem by lazy { binding.tb.menu.findItem(R.id.share) }
    private val collectMenuItem by lazy { binding.tb.menu.findItem(R.id.collect) }
    private val likeMenuItem by lazy { binding.tb.menu.findItem(R.id.like) }
    /**
     * Created on first access, which is the showLoading call at the start of initData. It covers
     * binding.content with loading, retry and content states.
     */
    private val svContent by lazy {
        StateView.inject(binding.content).apply {
            // 加载失败时点击重试，重新请求数据
            setOnRetryClickListener(StateView.OnRetryClickListener { initData() })
        }
    }
    /**
     * Restored in onCreate and read in bindGameInfo, where it decides which of the three new tabs
     * is added as selected.
     */
    private var tabPosition = 0

    companion object {
        /**
         * Uses the current top activity as the context, and the game id is the only extra passed.
         */
        fun start(gameId: String) {
            val activity = ActivityUtils.getTopActivity()
            val intent = Intent(activity, GameDetailsActivity::class.java).apply {
                putExtra("gameId", gameId)
            }
            activity.startActivity(intent)
        }
        
        /**
         * Kept static, so it takes the activity explicitly. initData calls it only after a
         * response with status 1 and a non-null gameinfo, so the null branch below does nothing in
         * that path.
         */
        private fun bindGameInfo(activity: GameDetailsActivity, resp: GameInfoResp) {
            activity.binding.content.visibility = View.VISIBLE
            activity.svContent.showContent()
            resp.gameinfo?.also { info ->
                XJUtils.bindGameItem(activity.binding.root, info, null)
                // The rating arrives as text, and anything that does not parse falls back to zero:
                // "4.5" becomes 4.5f, while "" or "n/a" becomes 0f.
                activity.binding.tvRating.rating = info.rating.toFloatOrNull()?:0f
                // The !! throws if fromEmuId returns null for this emuId; initData has already
                // checked that emuId itself is not null.
                activity.binding.tvType.text = "${Emu.fromEmuId(info.emuId)!!.shortName} | ${info.categoryShortName}"
                activity.binding.tvFrom.text = activity.getString(R.string.xj_source, info.username)

                activity.binding.tvSize.text = "${info.language} | ${formatSize(info.needSize)}"

                activity.likeMenuItem?.title = activity.getString(R.string.assist, info.good)
                if (info.isgood == 1) {
                    activity.likeMenuItem?.icon = AppCompatResources.getDrawable(activity, R.drawable.ic_like_checked)
                } else {
                    activity.likeMenuItem?.icon = AppCompatResources.getDrawable(activity, R.drawable.ic_like)
                }
                // Forces the checked state onto the chosen icon, so a state-list drawable shows
                // its checked variant.
                activity.likeMenuItem?.icon?.setState(intArrayOf(android.R.attr.state_checked))

                activity.binding.tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // 未处理的回调交给空实现的代理
                    private val proxyListener = Proxy.newProxyInstance(
                        TabLayout.OnTabSelectedListener::class.java.classLoader,
                        arrayOf(TabLayout.OnTabSelectedListener::class.java),
                        XJUtils2.sharedHelper
                    ) as TabLayout.OnTabSelectedListener

                    // Jumps the pager straight to the page whose index matches the tab, with no
                    // smooth scroll.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?:return
                        activity.binding.vp.setCurrentItem(tab.position, false)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        proxyListener.onTabUnselected(tab)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        proxyListener.onTabReselected(tab)
                    }
                })
                // Swiping is turned off, so only tab selection changes the page.
                activity.binding.vp.isUserInputEnabled = false
                activity.binding.vp.adapter = GameDetailsStateAdapter(activity)
                // Goes over the pager's children right after the adapter is set.
                repeat(activity.binding.vp.childCount) { index ->
                    val child = activity.binding.vp.getChildAt(index)
                    child.clearFocus()
                    //将子fragment的View设置为不可focus，避免用户可以通过焦点移动到子fragment的View
                    child.isFocusable = false
                }

                // Adds exactly three tabs, matching the adapter's getItemCount. With a "zh"
                // language, index 0 is introduction; otherwise index 0 is screenshot and
                // introduction moves to 2. This mirrors createFragment, so tab i always labels
                // page i. Only the tab whose index equals the restored tabPosition is added as
                // selected.
                repeat(3) {
                    val tab = activity.binding.tl.newTab()
                    val textResId = if (XJUtils2.getAppLanguage().startsWith("zh")) {
                        when(it) {
                            0 -> R.string.xj_game_introduction
                            1 -> R.string.xj_game_screenshot
                            else -> R.string.xj_game_correlation
                        }
                    } else {
                        when(it) {
                            0 -> R.string.xj_game_screenshot
                            1 -> R.string.xj_game_correlation
                            else -> R.string.xj_game_introduction
                        }
                    }
                    tab.setText(activity.getString(textResId))
                    activity.binding.tl.addTab(tab, activity.tabPosition == it)
                }

                // Sets the download button's state from the loaded game info.
                DlHelper.refreshViews(
                    DlHelper.DlViews(
                        activity.binding.btnDownload
                    ), info
                )

                // The !! holds because three tabs were just added. The last tab's view gets a
                // generated id if it has none, and moving focus right from it goes to the favorite
                // button.
                val tabView = activity.binding.tl.getTabAt(2)!!.view
                if (tabView.id == View.NO_ID) {
                    tabView.id = View.generateViewId()
                }
                tabView.nextFocusRightId = R.id.btn_favorite
                // Moving focus left from the download button goes to the feedback icon.
                activity.binding.btnDownload.nextFocusLeftId = activity.binding.ivBugFeedback.id
            }
        }
    }

    override fun onTabSelected() {

    }

    /**
     * Puts focus back on the tab for the pager's current page. This works because tab index and
     * page index follow the same order.
     */
    override fun onTabUnselected() {
        binding.tl.getTabAt(binding.vp.currentItem)?.view?.requestFocus()
    }

    /**
     * 每个Activity都需要实现此方法，用来返回ViewBinding
     */
    override fun inflateBinding(): ActivityGameDetailsBinding {
        return ActivityGameDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the value after super.onCreate. Without saved state, or without the key, it
        // defaults to 0.
        tabPosition = savedInstanceState?.getInt("tab_position", 0)?:0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        loggerFor().log(Log.DEBUG, "onSaveInstanceState. tab_position : ${binding.tl.selectedTabPosition}")
        // TabLayout reports -1 when no tab is selected. After restore, that value matches no tab
        // index in bindGameInfo.
        outState.putInt("tab_position", binding.tl.selectedTabPosition)
    }

    override fun initData() {
        svContent.showLoading()
        // Both requests run on Main, so binding and toasts happen on the UI thread, while each
        // network call switches to IO.
        lifecycleScope.launch {
            val infoRequest = async(Dispatchers.Main) {
                try {
                    val resp = withContext(Dispatchers.IO) { getV1Service().gameInfo(gameId) }
                    // Success needs both status 1 and a non-null emuId. Any other response shows
                    // its msg as a toast and counts as a failure.
                    if (resp.status == 1 && resp.gameinfo?.emuId != null) {
                        viewModel.gameInfo = resp
                        bindGameInfo(this@GameDetailsActivity, resp)
                        return@async true
                    } else {
                        ToastUtils.showShort(resp.msg)
                        return@async false
                    }
                } catch (e: Exception) {
                    loggerFor().e("gameInfo. ${e.message}")
                    XJUtils2.handleCommonHttpError(e, null)
                    return@async false
                }
            }
            // A logged-out user skips the check, which counts as success. When logged in, status 1
            // from favoriteCheck means the game is already collected.
            val collectCheck = async(Dispatchers.Main) {
                if (!ChannelUtils.channelUser.isUserLoggedIn()) return@async true
                try {
                    val resp = withContext(Dispatchers.IO) { getV1Service().favoriteCheck(gameId) }
                    updateCollectState(resp.status == 1)
                    return@async true
                } catch (e : Exception) {
                    loggerFor().e("favoriteCheck. ${e.message}")
                    // Unlike the info request, this one passes the state view to the shared error
                    // handler.
                    XJUtils2.handleCommonHttpError(e, svContent)
                    return@async false
                }
            }
            // Waits for both results before acting. A failed info request is checked first, so it
            // finishes the activity even when the favorite check succeeded.
            awaitAll(infoRequest, collectCheck)

            if (!infoRequest.await()) {
                finish()
                return@launch
            }
            if (!collectCheck.await()) {
                finish()
                return@launch
            }
        }
    }

    /**
     * 收藏状态改变
     */
    fun updateCollectState(collected: Boolean) {
        // Changes only the button label; no collected flag is stored anywhere else in this class.
        if (collected) {
            binding.btnFavorite.text = getString(R.string.xj_collected)
        } else {
            binding.btnFavorite.text = getString(R.string.xj_collect)
        }
    }

    override fun initView() {
        // Clicks within 1000 ms are ignored. A VIP status of 0 means not signed in: the login
        // starts instead. The answer's status 2 means the favorite was cancelled.
        binding.btnFavorite.setDebouncedClickListener(1000L) {
            if (MMKVUtils2.getVipInfo2().status == 0) return@setDebouncedClickListener ChannelUtils.channelLogin.login()
            launchInMain({ getV1Service().favoriteUpdate(gameId) }) {
                ToastUtils.showShort(if (it.status == 2) R.string.xj_cancel_favorite_success else R.string.xj_favorite_success)
                // Any status other than 2 is shown as collected.
                updateCollectState(it.status != 2)
            }
        }

        // Sends a "good" digg for this game. On success it shows the returned count in the title
        // and marks the item checked. Returning true consumes the click.
        likeMenuItem?.setOnMenuItemClickListener {
            launchInMain({ getV1Service().submitDigg(gameId, "good", "archive") }) { digg ->
                likeMenuItem.title = getString(R.string.assist, digg.good)
                likeMenuItem.isChecked = true
            }
            true
        }
        shareMenuItem?.setOnMenuItemClickListener {
            XJUtils.showShareDialog()
            true
        }
        // The like and collect menu items appear only for logged-in users. The favorite button
        // stays visible and gates on VIP status 0 instead.
        collectMenuItem?.isVisible = ChannelUtils.channelUser.isUserLoggedIn()
        likeMenuItem?.isVisible = ChannelUtils.channelUser.isUserLoggedIn()
        // 反馈
        binding.ivBugFeedback.setDebouncedClickListener(1000L) {
            ActionUtils.showGameFeedbackDialog {
                lifecycleScope.launch {
                    // The dialog's index is shifted by one before sending, so the first option (0)
                    // is sent as 1. A toast appears only when feedbackGame returns true.
                    if (FeedbackHelper.feedbackGame(it+1, gameId))
                        ToastUtils.showShort(R.string.xj_operation_success)
                }
            }
        }

        // Asks for window insets to be dispatched again, starting from the download button.
        ViewCompat.requestApplyInsets(binding.btnDownload)
    }

    /**
     * Always holds three pages, in an order picked by app language: "zh" gives introduction,
     * screenshot, correlation; any other language gives screenshot, correlation, introduction.
     * bindGameInfo labels the tabs in the same order.
     */
    class GameDetailsStateAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount() = 3

        override fun createFragment(position: Int): BaseTabFragment<*, *> {
            return if (XJUtils2.getAppLanguage().startsWith("zh")) {
                when (position) {
                    0 -> GameIntroductionFragment()
                    1 -> GameScreenshotFragment()
                    else -> CorrelationFragment()
                }
            } else {
                when (position) {
                    0 -> GameScreenshotFragment()
                    1 -> CorrelationFragment()
                    else -> GameIntroductionFragment()
                }
            }
        }
    }
}
