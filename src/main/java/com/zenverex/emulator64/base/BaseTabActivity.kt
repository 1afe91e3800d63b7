/*
 * A tab screen base in which a nav RecyclerView of tab names drives a ViewPager2 whose pages come
 * from createPagerAdapter. Swiping is disabled, so pages change only through selectTab. selectTab
 * updates the nav adapter's highlight, moves the pager, records the index in selectedTab and calls
 * onTabChanged. selectedTab is saved on state save and selected again after creation. The
 * TabFocusListener callbacks move focus between the pager and the selected nav item, or the
 * toolbar if that item is not available.
 */
package com.zenverex.emulator64.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.base.BaseViewModel
import com.valranex.common.extension.loggerFor
import com.zenverex.emulator64.adapter.NavAdapter
import com.zenverex.emulator64.databinding.ActivityTabBinding
import com.zenverex.emulator64.listener.TabFocusListener
import java.util.ArrayList

abstract class BaseTabActivity<VM : BaseViewModel> : BaseVMActivity<ActivityTabBinding, VM>(), TabFocusListener {

    final override fun inflateBinding(): ActivityTabBinding {
        return ActivityTabBinding.inflate(layoutInflater)
    }

    /**
     * -1 means nothing is selected yet, so the first selectTab(DEFAULT_TAB) is not skipped by the
     * equality check.
     */
    private var selectedTab = -1

    lateinit var navAdapter: NavAdapter

    abstract fun getTabNames(): ArrayList<String>
    abstract fun createPagerAdapter(): FragmentStateAdapter

    /**
     * super.onCreate already runs onAfterCreate, which selects DEFAULT_TAB; the saved position is
     * selected after that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With saved position 2, tab 0 is selected first and then 2; without saved state, this
        // call returns early because 0 is already selected.
        selectTab(savedInstanceState?.getInt(TAB_POSITION, DEFAULT_TAB) ?: DEFAULT_TAB)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TAB_POSITION, selectedTab)
    }

    override fun onAfterCreate() {
        binding.rvNav.itemAnimator = null
        binding.rvNav.setHasFixedSize(true)
        // Vertical tab list when ScreenUtils.isLandscape() is true, horizontal otherwise.
        binding.rvNav.layoutManager = when (ScreenUtils.isLandscape()) {
            true -> LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            false -> LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }
        navAdapter = NavAdapter(getTabNames(), PrivacyAgreedCallback(this, 1))
        // A click that comes within 500 ms of the previous one is dropped.
        navAdapter.setOnDebouncedItemClick(500L, TabItemClickListener(this))
        binding.rvNav.adapter = navAdapter
        binding.rvNav.isFocusable = false
        // The nav list is shown only when there are at least two tabs.
        binding.rvNav.isVisible = navAdapter.itemCount > 1

        binding.vp.isUserInputEnabled = false // 只能通过Tab切换页面
        binding.vp.adapter = createPagerAdapter()
        // 禁止ViewPager2的子View获取焦点
        val count: Int = binding.vp.childCount
        // Only the pager's children that exist at this point are changed; views added later keep
        // their default focusability.
        for (i in 0 until count) {
            val child = binding.vp.getChildAt(i)
            child.clearFocus()
            child.isFocusable = false
        }

        selectTab(DEFAULT_TAB)
    }

    fun selectTab(position: Int) {
        this@BaseTabActivity.loggerFor().log(Log.DEBUG, "selectTab() position = $position, " +
                "initTabPosition = $selectedTab")
        // Reselecting the current tab does nothing, and onTabChanged is not called again.
        if (selectedTab == position) return

        // The position is not range-checked against the tab count.
        navAdapter.selectedIndex = position
        // Every nav item is rebound with the "selectTab" payload, so both the old and the new
        // selected item redraw.
        navAdapter.notifyItemRangeChanged(0, navAdapter.itemCount, "selectTab")

        binding.vp.setCurrentItem(position, true)

        // This is set before onTabChanged, so the callback and later focus handling see the new
        // index.
        selectedTab = position
        onTabChanged(selectedTab)
    }

    final override fun onTabSelected() {
        binding.vp.requestFocus()
    }

    final override fun onTabUnselected() {
        // findViewByPosition returns null for an item that is not laid out; focus then goes to the
        // toolbar.
        val child = binding.rvNav.layoutManager?.findViewByPosition(selectedTab)
        if (child != null && child.visibility == View.VISIBLE) {
            child.requestFocus()
            navAdapter.selectedIndex = selectedTab
            navAdapter.notifyItemRangeChanged(0, navAdapter.itemCount, "selectTab")
        } else {
            binding.tb.requestFocus()
        }
    }

    abstract fun onTabChanged(position: Int)

    companion object {

        private const val TAB_POSITION = "tab_position"

        const val DEFAULT_TAB = 0
    }
}
