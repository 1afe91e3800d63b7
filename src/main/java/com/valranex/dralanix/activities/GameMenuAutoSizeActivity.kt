package com.valranex.dralanix.activities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.adapters.GameMenuAdapter2
import com.valranex.dralanix.base.BaseMenuActivity
import com.valranex.dralanix.base.LorlaroArgs
import com.valranex.dralanix.databinding.ActivityGameMenuAutoSizeBinding
import com.valranex.dralanix.entries.GameMenuItem
import java.io.Serializable

/**
 * The in-game menu the emulator runner opens (TV layout): a grid of the items for the running
 * game. Commands go back to the runner as this activity's result.
 */
class GameMenuAutoSizeActivity : BaseMenuActivity<ActivityGameMenuAutoSizeBinding>() {

    private val adapter by lazy { GameMenuAdapter2() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The runner does not know the app's game, so the running game is filled in here.
        if (!intent.hasExtra(LorlaroArgs.GAME.value)) {
            XJUtils2.getRunningGame()?.let { intent.putExtra(LorlaroArgs.GAME.value, it as Serializable) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun createBinding() = ActivityGameMenuAutoSizeBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        binding.recyclerView.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.recyclerView.adapter = adapter
        adapter.setOnDebouncedItemClick(500L) { a, _, position ->
            a.getItem(position)?.let { onMenuItemClick(it) }
        }
        adapter.submitList(getMenuItems())
        // The first item takes the focus once the grid is laid out (binding happens before its rows are attached).
        binding.recyclerView.post { binding.recyclerView.getChildAt(0)?.requestFocus() }
    }

    /**
     * Item 11, the combo skill screen.
     */
    override fun onMenuItemAction(item: GameMenuItem) {
        startActivityLauncher.launch(Intent(this, ComboSkillActivity::class.java))
    }

    companion object {
        const val SPAN_COUNT = 4
    }
}
