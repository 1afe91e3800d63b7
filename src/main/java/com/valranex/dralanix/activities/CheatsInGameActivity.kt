/*
 * Lists the game's cheats in a RecyclerView and lets the user toggle, edit, delete or add them.
 * Each cheat's data is read and written through RetroRunnerInterOp, and the list is reloaded from
 * it on every resume and after each delete. Editing and adding both open CheatsEditActivity,
 * passing null for a new cheat. Switch changes are written at once, and rolled back in the row if
 * the write reports failure.
 */
package com.valranex.dralanix.activities

import android.view.MenuItem
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.submitData
import com.valranex.dralanix.adapters.CheatsInGameAdapter
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivityCheatsInGameBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheatsInGameActivity : BaseLorlaroActivity<ActivityCheatsInGameBinding>() {

    val adapter: CheatsInGameAdapter by lazy { CheatsInGameAdapter() }
    /**
     * Resolved lazily on first use, so the toolbar menu must already hold R.id.action_new when
     * initView runs.
     */
    private val actionMenuItem: MenuItem by lazy { getBinding().toolbar.menu.findItem(R.id.action_new) }

    override fun inflateBinding(): ViewBinding = ActivityCheatsInGameBinding.inflate(layoutInflater)

    /**
     * Reloading on each resume makes changes saved in CheatsEditActivity appear on return.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun initView() {
        getBinding().recyclerView.apply {
            setHasFixedSize(true)
            animation = null
            layoutManager = LinearLayoutManager(this@CheatsInGameActivity)
            adapter = this@CheatsInGameActivity.adapter
        }
        // Tint the toolbar's "new" action with the primary color
        val toolbar = getBinding().toolbar
        toolbar.findViewById<ActionMenuItemView>(R.id.action_new)
            ?.setTextColor(ContextCompat.getColor(toolbar.context, R.color.xj_color_primary))
        adapter.apply {
            addOnItemChildClickListener(R.id.swt) { _, view, position ->
                val cheat = items[position]
                // The switch has already flipped when this fires, so isChecked is the state the
                // user wants.
                val isChecked = (view as SwitchMaterial).isChecked
                lifecycleScope.launch {
                    updateCheat(cheat, isChecked, position)
                }
            }
            addOnItemChildClickListener(R.id.iv_edit) { _, _, position ->
                CheatsEditActivity.start(this@CheatsInGameActivity, items[position])
            }
            addOnItemChildClickListener(R.id.iv_delete) { _, _, position ->
                onItemDeleteClick(items[position])
            }
        }
        actionMenuItem.setOnMenuItemClickListener {
            CheatsEditActivity.start(this, null)
            true
        }
    }

    private fun refreshData() {
        showLoading()
        lifecycleScope.launch {
            // The cheats are read on the IO dispatcher, then handed to the adapter back on
            // lifecycleScope's main-thread context.
            val cheats = withContext(Dispatchers.IO) {
                RetroRunnerInterOp.getCheats(this@CheatsInGameActivity)
            }
            adapter.submitData(cheats, null)
        }
    }

    private fun updateCheat(cheat: Cheat, isChecked: Boolean, position: Int) {
        cheat.setEnabled(isChecked)
        val result = RetroRunnerInterOp.updateCheat(this, cheat)
        // A result of 0 counts as failure; any other value counts as success.
        val message = if (result == 0) R.string.xj_operation_fail else R.string.xj_operation_success
        // The cheat was already changed in memory, so on failure it is set back and its row
        // rebound to undo the switch.
        if (result == 0) {
            cheat.setEnabled(!isChecked)
            adapter.notifyItemChanged(position)
        }
        ToastUtils.d(message)
    }

    private fun onItemDeleteClick(cheat: Cheat) = lifecycleScope.launch {
        RetroRunnerInterOp.removeCheat(this@CheatsInGameActivity, cheat)
        withContext(Dispatchers.Main) {
            // The whole list is fetched again rather than only the one row being removed.
            refreshData()
        }
    }
}
