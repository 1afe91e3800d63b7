/*
 * Lets the user add or edit one cheat. start serialises the cheat, or null, to JSON in an extra,
 * and the lazy cheat property parses it back; null means add mode. The title and the prefilled
 * fields follow from that value, and saving goes through a menu click listener.
 */
package com.valranex.dralanix.activities

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.ContextCompat
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.GsonUtils
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivityAddCheatsInGameBinding
import com.zenverex.tv64.R

class OpCheatsInGameActivity : BaseLorlaroActivity<ActivityAddCheatsInGameBinding>(){
    companion object {
        fun start(context: Context, cheat: Cheat?){
            // The "cheat_id" extra holds the whole cheat as JSON, not an id.
            val intent = Intent(context, OpCheatsInGameActivity::class.java).putExtra("cheat_id", GsonUtils.toJson(cheat))
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityAddCheatsInGameBinding {
        return ActivityAddCheatsInGameBinding.inflate(layoutInflater)
    }

    private val saveMenuItem: MenuItem by lazy { binding().toolbar.menu.findItem(R.id.action_save) }
    /**
     * Public so SaveCheatTask can choose between add and update. It is parsed once, on first
     * access.
     */
    val cheat: Cheat? by lazy {
        GsonUtils.fromJson(intent.getStringExtra("cheat_id"), Cheat::class.java)
    }

    /**
     * In add mode the fields stay empty. The later !! cannot fail, because the lazy value is fixed
     * once computed.
     */
    override fun bindCheatToViews() {
        cheat?:return
        binding().etCode.text = cheat!!.code
        binding().etDescription.text = cheat!!.description
    }

    override fun initView() {
        val titleRes = if (cheat == null) {
            R.string.xj_add_gold_finger
        } else {
            R.string.xj_edit_gold_finger
        }
        binding().toolbar.setTitle(getString(titleRes))
        // Tint the save action shown in the toolbar
        val toolbar = binding().toolbar
        // The item's view may not exist yet, and ?. then skips the tint.
        toolbar.findViewById<ActionMenuItemView>(R.id.action_save)
            ?.setTextColor(ContextCompat.getColor(toolbar.context, R.color.xj_color_primary))
        saveMenuItem.setOnMenuItemClickListener(MenuItemClickListener(this, 0))
        // The shown way to leave is finish() in SaveCheatTask after a successful save.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are consumed without leaving the screen
            }
        })

    }

}
