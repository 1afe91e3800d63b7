/*
 * Shows the in-game cheat list in a two-column grid and reloads it on every resume. refreshData
 * reads the cheats through RetroRunnerInterOp on the IO dispatcher inside lifecycleScope, then
 * gives the list and the state view to the adapter on the main thread. The menu key opens an
 * edit/delete dialog for the focused row, and a scroll listener keeps a page label in step with
 * the last visible row. Resource reads on the main thread go through AutoSize density conversion
 * first.
 */
package com.valranex.dralanix.activities

import android.content.res.Resources
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.extension.focusedPosition
import com.valranex.common.extension.setDataWithState
import com.valranex.common.extension.singleClick
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.adapters.CheatsInGameAdapterAutoSize
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivityCheatsInGameAutoSizeBinding
import com.github.nukc.stateview.StateView
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.utils.AutoSizeUtils

class CheatsInGameAutoSizeActivity : BaseLorlaroActivity<ActivityCheatsInGameAutoSizeBinding>(){
    private val adapter by lazy { CheatsInGameAdapterAutoSize() }
    /**
     * The provider is invoked once, on first access, because lazy calls its initializer a single
     * time.
     */
    private val stateView: StateView by lazy(MenuItemProvider(this, 1))

    /**
     * Off the main thread the resources are returned without the density conversion.
     */
    override fun getResources(): Resources {
        // Re-apply the AutoSize density whenever resources are read on the main thread
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun createBinding(): ActivityCheatsInGameAutoSizeBinding {
        return ActivityCheatsInGameAutoSizeBinding.inflate(layoutInflater)
    }

    /**
     * With no focused row, or no item at that index, false is returned without calling super, so
     * the key counts as unhandled; every other key goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val index = binding().rvCheats.focusedPosition()
            if (index == RecyclerView.NO_POSITION) return false
            val cheat = adapter.getItemOrNull(index) ?: return false
            showOptionsDialog(cheat)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reloading on each resume makes changes saved on another screen appear when this one returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun initView() {
        stateView.d()
        binding().rvCheats.setHasFixedSize(true)
        binding().rvCheats.setAnimation(null)

        binding().rvCheats.adapter = adapter

        val spacing = AutoSizeUtils.dp2px(this, 16f)
        // Two columns with 16dp spacing, converted to pixels by AutoSize.
        XJUtils2.initGridRecyclerView(binding().rvCheats, 2, spacing, 1)

        adapter.onDeleteClick = ItemDeleteListener(this, 0)

        binding().rvCheats.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (adapter.itemCount == 0) return
                // The cast throws if the layout manager is not a LinearLayoutManager or a subclass
                // of it.
                val layoutManager: LinearLayoutManager = binding().rvCheats.layoutManager as LinearLayoutManager
                val position: Int = layoutManager.findLastVisibleItemPosition()
                // Page indicator, six cheats per page
                val n: Int = position / 6 + 1
                binding().tvPage.text =
                    "$n/${(adapter.itemCount - 1) / 6 + 1}"
            }
        })

        binding().btnAdd.singleClick(ViewClickAction(this, 2))
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this).apply {
            f()
            h_2.f = true
            b()
            g()
        }
    }

    /**
     * The dialog is titled with the cheat's description, and the listener gets both option labels
     * and the cheat.
     */
    fun showOptionsDialog(cheat: Cheat) {
        val edit = getString(R.string.xj_edit)
        val delete = getString(R.string.xj_delete)

        val itemIds = mutableListOf(edit, delete)

        ChannelUtils.getChannelView().listDialog(
            cheat.description, itemIds, OptionClickListener(edit, this, cheat, delete)
        ).show()
    }

    /**
     * The coroutine is tied to the activity lifecycle and is cancelled on destroy. It is called
     * from onResume and from CheatDeleteTask.
     */
    fun refreshData() {
        lifecycleScope.launch {
            val cheats = withContext(Dispatchers.IO) {
                RetroRunnerInterOp.getCheats(this@CheatsInGameAutoSizeActivity)
            }

            adapter.setDataWithState(cheats, stateView)
        }
    }

}
