/*
 * The screen keeps two lists. keys is the macro being edited, and inputAdapter shows it from that
 * same list instance. keyboard holds the platform's key codes plus a trailing 0. Keyboard clicks,
 * and combos confirmed through ComboKeyHost.onComboKeyConfirmed, append to keys. Back writes keys
 * through CoreHelper under the running game's id and the slot name. The saved macro is loaded
 * first, so editing goes on from it.
 */
package com.valranex.dralanix.activities

import androidx.activity.addCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.GamepadMapping
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.adapters.ComboKeyAdapter1
import com.valranex.dralanix.adapters.ComboKeyAdapter2
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivityComboKeyBinding
import com.valranex.dralanix.dialogs.ComboKeyDialog
import com.valranex.dralanix.entries.KeySprite2
import com.valranex.dralanix.utils.CoreHelper
import com.zenverex.libemucore.KeySprite
import com.zenverex.tv64.R

/**
 * Builds a key macro for one slot (extra "param" 0..3, "title" "M1".."M4"): keys picked on the
 * keyboard are appended in order; the "+" key opens ComboKeyDialog to add several keys pressed
 * together. Back saves the macro (an empty one is not saved).
 */
class ComboKeyActivity : BaseLorlaroActivity<ActivityComboKeyBinding>(), ComboKeyHost {

    /**
     * If no game is running, the !! throws the first time game is used.
     */
    private val game by lazy { XJUtils2.getRunningGame()!! }
    private val slot by lazy { intent.getIntExtra("param", 0) }
    /**
     * slotName is both the toolbar title and the storage key, so a missing title for slot 0 gives
     * "M1".
     */
    private val slotName by lazy { intent.getStringExtra("title") ?: "M${slot + 1}" }
    private val emuId by lazy { game.emuId ?: 0 }
    private val keys = arrayListOf<KeySprite.Key>()
    /**
     * The adapter shares the keys list itself, so each change to keys must be followed by a notify
     * call for the row to update.
     */
    private val inputAdapter by lazy { ComboKeyAdapter1(emuId).also { it.items = keys } }
    private val keyboardAdapter by lazy { ComboKeyAdapter2(emuId) }

    /** The platform's keys; 0 stands for "several keys together". */
    private val keyboard: ArrayList<Any> by lazy {
        // An emuId with no mapping leaves a keyboard that holds only the 0 entry.
        val codes = GamepadMapping.fromEmuId(emuId)?.keyItems?.map { it.keyCode } ?: emptyList()
        // For example, codes [96, 97] give [96, 97, 0], so the "together" key is the grid's last
        // cell.
        ArrayList<Any>(codes + 0)
    }

    override fun createBinding() = ActivityComboKeyBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.toolbar.title = slotName
        binding.tvSubTitle.text = getString(R.string.xj_combo_key)
        binding.rvInput.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvInput.adapter = inputAdapter
        binding.rvKeyboard.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.rvKeyboard.adapter = keyboardAdapter
        // The cast holds because every entry, the 0 included, is an Int.
        @Suppress("UNCHECKED_CAST")
        keyboardAdapter.submitList(keyboard as List<Int>)
        // If no macro is saved, the row starts empty.
        CoreHelper.getKeySprite(game.gameId, slotName)?.original?.keys?.let {
            keys.addAll(it)
            inputAdapter.notifyDataSetChanged()
        }
        inputAdapter.addOnItemChildClickListener(R.id.tv_removed) { _, _, position ->
            keys.removeAt(position)
            inputAdapter.notifyItemRemoved(position)
        }
        // Clicks that come within 100 ms of each other are dropped.
        keyboardAdapter.setOnDebouncedItemClick(100L) { adapter, _, position ->
            val code = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            if (code == 0) {
                // The 0 entry is left out of the dialog's choices.
                val choices = ArrayList(keyboard.filter { it != 0 })
                ComboKeyDialog(this, emuId, choices, this).show()
            } else {
                addKey(KeySprite.Key(code.toLong(), 0, 0))
            }
        }
        // This callback replaces the default back, so leaving by back always runs save before
        // finishing.
        onBackPressedDispatcher.addCallback {
            save()
            finish()
        }
        // the first key takes the focus once the keyboard is laid out
        binding.rvKeyboard.post { binding.rvKeyboard.getChildAt(0)?.requestFocus() }
    }

    override fun onComboKeyConfirmed(mode: Int, keys: ArrayList<Any>) {
        // The dialog hands back KeySprite.Key objects; their codes are folded by combineKeys into
        // one key that is pressed together.
        val codes = keys.map { (it as KeySprite.Key).keyCode.toInt() }
        if (codes.isEmpty()) return
        addKey(KeySprite.Key(KeySprite.combineKeys(*codes.toIntArray()), 0, 0))
    }

    private fun addKey(key: KeySprite.Key) {
        keys.add(key)
        inputAdapter.notifyItemInserted(keys.size - 1)
    }

    private fun save() {
        // Leaving with an empty row keeps any macro saved earlier, because nothing is written.
        if (keys.isEmpty()) return
        val sprite = KeySprite()
        sprite.setCore(game.emuCore)
        // For example, slot 2 ("M3") gets macro id 315.
        sprite.setMacroId(MACRO_ID_BASE + slot)
        sprite.setKeys(ArrayList(keys))
        CoreHelper.saveKeySprite(game.gameId, slotName, KeySprite2(KeySprite2.SRC_ADD, sprite))
        ToastUtils.showShort(R.string.xj_operation_success)
    }

    companion object {
        const val SPAN_COUNT = 6
        /** Slots M1..M4 use macro ids 313..316. */
        const val MACRO_ID_BASE = 313
    }
}
