/*
 * Builds the in-game menu as tiles in a flex layout. onCreate first copies the running game into
 * the intent when the game extra is missing, so it is on the intent before the base class's
 * onCreate runs. initViews then inflates one tile per item from getMenuItems. Each tile gets an
 * ActionClickListener that carries its position and the whole item list, and the first tile takes
 * focus. Every item that reaches onMenuItemAction opens ComboSkillActivity through the base
 * class's startActivityLauncher.
 */
package com.valranex.dralanix.activities

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.StringUtils
import com.lorlaro.retrorunner.menu.ActionClickListener
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.base.BaseMenuActivity
import com.valranex.dralanix.base.LorlaroArgs
import com.valranex.dralanix.databinding.ActivityGameMenuBinding
import com.valranex.dralanix.databinding.ItemGameMenuBinding
import com.valranex.dralanix.entries.GameMenuItem
import java.io.Serializable

/**
 * The in-game menu in its flow layout (phone/tablet screens): one tile per item.
 */
class GameMenuActivity : BaseMenuActivity<ActivityGameMenuBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // An existing extra is kept. With no running game the intent stays without one.
        if (!intent.hasExtra(LorlaroArgs.GAME.value)) {
            XJUtils2.getRunningGame()?.let { intent.putExtra(LorlaroArgs.GAME.value, it as Serializable) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun createBinding() = ActivityGameMenuBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        val items = getMenuItems()
        items.forEachIndexed { position, item ->
            val tile = ItemGameMenuBinding.inflate(layoutInflater, binding.flexLayout, false)
            tile.iconText.setBackgroundResource(item.icoResId)
            tile.titleText.text = StringUtils.getString(item.titleResId)
            // Taps within 500 ms are ignored. The position is the tile's index in items.
            tile.root.setDebouncedClickListener(500L, ActionClickListener(position, 1, this, items))
            binding.flexLayout.addView(tile.root)
        }
        // With no items there is no child, and nothing takes focus.
        binding.flexLayout.getChildAt(0)?.requestFocus()
    }

    /**
     * The item is not inspected, so any item routed here opens the combo skill screen.
     */
    override fun onMenuItemAction(item: GameMenuItem) {
        startActivityLauncher.launch(Intent(this, ComboSkillActivity::class.java))
    }

    companion object {
        const val defaultValue = 0
    }
}
