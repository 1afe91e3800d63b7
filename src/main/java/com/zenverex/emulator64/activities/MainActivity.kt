/*
 * Main screen that pairs a TabLayout with a ViewPager2, with tabs and pages from
 * ChannelUtils.channelApp. onAfterCreate registers with EventBus, then a main-thread coroutine
 * shows loading and waits for launcher tasks. It then builds tabs and pager, selects the saved
 * tab, wires back and click handlers, and posts ActivityRunnable; onPostRun dismisses the loading.
 * The selected tab index round-trips through JUMP_TAB_KEY in the saved state. Gamepad and USB
 * events update status views on the main thread until onDestroy unregisters.
 */
package com.zenverex.emulator64.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ViewUtils
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityMainBinding
import com.zenverex.emulator64.databinding.DialogConfirmExitBinding
import com.zenverex.emulator64.listener.TabFocusListener
import com.zenverex.emulator64.utils.DeviceCap
import com.zenverex.emulator64.utils.LauncherHelper
import com.zenverex.emulator64.utils.UsbHelper
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.MainViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tasks.ErrorRunnable
import java.lang.reflect.Proxy

class MainActivity : BaseVMActivity<ActivityMainBinding, MainViewModel>(),
    TabFocusListener {
    
    /**
     * A getter, so loggerFor() runs on each access instead of being stored.
     */
    private val tag get() = loggerFor()
    
    override fun inflateBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun onTabSelected() {}

    /**
     * Focus returns to the tab header matching the pager's current page.
     */
    override fun onTabUnselected() {
        val tab = binding.tl.getTabAt(binding.vp.currentItem)
        tab?.view?.requestFocus()
    }
    
    /**
     * Set in onCreate or onRestoreInstanceState and read once, when setup selects the opening tab.
     */
    private var tabPosition = defaultTabIndex

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh start has a null bundle and opens tab 0.
        tabPosition = savedInstanceState?.getInt(JUMP_TAB_KEY, defaultTabIndex) ?: defaultTabIndex
        tag.d("initTabPosition =  $tabPosition")

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pager's adapter reference as the activity is torn down.
        binding.vp.adapter = null
        tag.i("main activity on destroy")
        // Pairs with the register call in onAfterCreate.
        EventBus.getDefault().unregister(this)
    }
    
    companion object {
        const val defaultTabIndex = 0

        const val JUMP_TAB_KEY = "tab_position"
    }

    /**
     * MAIN mode delivers the event on the UI thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onJoySticksChanged(@Suppress("UNUSED_PARAMETER") ignore: Events.JoySticksChanged) {
        tag.i("joy stick changed")
        // Null slots are dropped, so joysticks [a, null, b] show a count of 2 and a visible
        // status.
        val joySticks = JoyStickManager2.joySticks.filterNotNull().toMutableList()
        binding.flGamepadStatus.visibility = if (joySticks.isNotEmpty()) View.VISIBLE else View.GONE
        val count = joySticks.size
        binding.tvGamepadNum.text = count.toString()
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key falls back to defaultTabIndex. This callback runs after onStart, so it
        // overrides the value read in onCreate.
        tabPosition = savedInstanceState.getInt(JUMP_TAB_KEY, defaultTabIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tag.d(
            "onSaveInstanceState. tab_position : ${binding.tl.selectedTabPosition}"
        )

        // selectedTabPosition is -1 when no tab is selected; the default tab is saved then.
        outState.putInt(JUMP_TAB_KEY, binding.tl.selectedTabPosition.coerceAtLeast(defaultTabIndex))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsbDeviceChanged(ev: Events.UsbDeviceChanged) = with(binding) {
        tag.i("usb device changed")
        btnUStatus.visibility = if (ev.has) View.VISIBLE else View.GONE
        tag.d("SP2Utils.rootDir: ${SP2Utils.rootDir2}")
        tag.d("first: ${PathUtils.getRootPathExternalFirst()}")
        // When isOutsideSavedStorage is true, the used variant of the USB icon is shown.
        if (UsbHelper.isOutsideSavedStorage) {
            btnUStatus.setBackgroundResource(R.drawable.ic_u_used)
        } else {
            btnUStatus.setBackgroundResource(R.drawable.ic_u)
        }
    }

    override fun onAfterCreate() {
        tag.i("main activity init view")
        EventBus.getDefault().register(this)

        // Called by hand once so the gamepad status is right before any change event arrives.
        onJoySticksChanged(Events.JoySticksChanged())

        // App version name with a fixed suffix.
        binding.tvVersion.text = "${AppUtils.getAppVersionName()}-d636311"

        binding.llAppNumber.visibility = if (ScreenUtils.isPortrait()) View.VISIBLE else View.GONE
        binding.tvScore.text = getString(R.string.xj_device_score) + DeviceCap.performanceScore
        
        // The coroutine lets setup suspend on waitTasksOver without blocking the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            // Data init and tab building wait until the launcher tasks finish.
            LauncherHelper.waitTasksOver()
            
            viewModel.initDataIfNeed()
            tag.i("main init")

            val channelAppMain = ChannelUtils.channelApp.createTabs(binding.tl)
            channelAppMain.forEach { binding.tl.addTab(it) }

            // Only tab selection is handled; the other callbacks go to a no-op proxy
            binding.tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener by Proxy.newProxyInstance(
                TabLayout.OnTabSelectedListener::class.java.classLoader,
                arrayOf(TabLayout.OnTabSelectedListener::class.java),
                XJUtils2.noOpHandler
            ) as TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) {
                        return
                    }
                    val index = tab.position
                    // Selecting the tab at index 4 also calls requestStorageWithDefault before the
                    // page switch.
                    if (index == 4) {
                        XJUtils.requestStorageWithDefault(null)
                    }

                    // false switches pages without smooth scrolling.
                    binding.vp.setCurrentItem(index, false)
                }
            })

            // Swiping is off, so only tab selection changes the page.
            binding.vp.isUserInputEnabled = false
            // Up to 6 pages on each side stay alive off screen.
            binding.vp.offscreenPageLimit = 6
            binding.vp.adapter = ChannelUtils.channelApp.createPagerAdapter(this@MainActivity)

            // The pager's direct child views are made non-focusable, so D-pad focus skips the
            // pager container.
            binding.vp.children.forEach {
                it.clearFocus()
                it.isFocusable = false
            }

            tag.i("initTabPosition $tabPosition")
            val tab = binding.tl.getTabAt(tabPosition)
            // addTab already selected the first tab before the listener existed, so for
            // tabPosition 0 onTabSelected does not fire; the pager already shows item 0.
            with(binding.tl) { selectTab(tab, true) }

            // Back always opens the exit confirmation dialog instead of finishing.
            onBackPressedDispatcher.addCallback(this@MainActivity, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val binding = DialogConfirmExitBinding.inflate(LayoutInflater.from(this@MainActivity))
                    val exitConfirmDialog = BaseDialogAutoSize(this@MainActivity).apply {
                        // Both dialog buttons ignore repeat clicks within 1000 ms; Back gets the
                        // dialog itself.
                        binding.btnBack.setDebouncedClickListener(1000L, ViewClickListener(2, this))
                        binding.btnExit.setDebouncedClickListener(1000L, MainMenuClickListener(0))
                        binding.ivQr.loadImage("https://images.example/miniapp.jpg", R.mipmap.default_game)
    
                        setContentView(binding.root)
                    }
                    exitConfirmDialog.show()
                }
            })

            binding.ivSearch.setDebouncedClickListener(1000L, MainMenuClickListener(1))

            binding.btnSetting.setDebouncedClickListener(1000L, ViewClickListener(3, this@MainActivity))

            onTabUnselected() // Request focus on the current tab

            // Posted to the pager's queue, so it runs after the pending layout work.
            binding.vp.post(ActivityRunnable(this@MainActivity, 1))

            // ErrorRunnable(1) runs 5000 ms later on the UI thread.
            ViewUtils.runOnUiThreadDelayed(ErrorRunnable(1), 5000L)
        }

        // Runs straight away, outside the coroutine: search and settings grow to 1.05 scale on
        // focus.
        FocusHelper.setFocusScaleListeners(listOf(binding.ivSearch, binding.btnSetting), 1.05f)
    }

    /**
     * Runs after the tabs and pager are set up: the loading shown at the start is closed.
     */
    fun onPostRun() {
        dismissLoading()
    }
}
