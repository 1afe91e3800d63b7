/*
 * Edits the running game's rapid-fire setting. The lazy config, turboKeyCodes and rows come from
 * RapidFireSettingFunction0 kinds 0, 1 and 2. initViews copies the KeyTurbo2 into the switch and
 * both fields, and lays the key rows out five per line. Tapping a row flips its enable flag and
 * saves at once. onPause saves again and shows a toast only when the screen is finishing.
 * saveRapidFireConfig reads the views back into the same KeyTurbo2 instance and writes it with
 * ConfigMerger under the game id and "turbo".
 */
package com.valranex.dralanix.activities

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.adapters.RapidSettingAdapter
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivityRapidFireSettingBinding
import com.valranex.dralanix.entries.KeyTurbo2
import com.valranex.dralanix.entries.RapidSetting
import com.zenverex.tv64.R

/**
 * Rapid-fire setting of the running game: on/off, the press and release intervals and the keys
 * that fire repeatedly. Saved as the game's "turbo" config, which the next launch reads.
 */
class RapidFireSettingActivity : BaseLorlaroActivity<ActivityRapidFireSettingBinding>() {

    /**
     * This is computed once, so every turboConfig call casts the same object and edits build up on
     * it.
     */
    private val config by lazy(RapidFireSettingFunction0(this, 0))

    /** The keys that may fire repeatedly on this game's platform. */
    val turboKeyCodes = lazy(RapidFireSettingFunction0(this, 1))

    /**
     * The unchecked cast fails at first use if kind 2 yields something else. The adapter gets this
     * same list, so row toggles are seen by the save.
     */
    @Suppress("UNCHECKED_CAST")
    private val rows by lazy { RapidFireSettingFunction0(this, 2).invoke() as List<RapidSetting> }

    private val adapter by lazy { RapidSettingAdapter(rows) }

    /**
     * Throws when no game is running; saving calls this for the game id.
     */
    fun gameInfo(): IGameInfo = XJUtils2.getRunningGame()!!

    fun turboConfig(): KeyTurbo2 = config as KeyTurbo2

    override fun createBinding() = ActivityRapidFireSettingBinding.inflate(layoutInflater)

    override fun initViews() {
        val turbo = turboConfig()
        binding.swtSwitch.isChecked = turbo.enable
        binding.edtToDown.setText(turbo.toDown.toString())
        binding.edtToUp.setText(turbo.toUp.toString())
        binding.edtToDown.setOnClickListener(RapidFireSettingClickListener(this, 0))
        binding.edtToUp.setOnClickListener(RapidFireSettingClickListener(this, 1))
        binding.swtSwitch.setOnClickListener(RapidFireSettingClickListener(this, 2))
        binding.recyclerView.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.recyclerView.adapter = adapter
        // Each tap writes the whole config, including the current field texts.
        adapter.setOnDebouncedItemClick(300L) { a, _, position ->
            a.getItem(position)?.let {
                it.enable = !it.enable
                a.notifyItemChanged(position)
                saveRapidFireConfig()
            }
        }
        binding.swtSwitch.requestFocus()
    }

    /**
     * Writes switch, intervals (frames; empty or invalid fields keep the loaded value) and the
     * checked keys.
     */
    fun saveRapidFireConfig() {
        val turbo = turboConfig()
        turbo.enable = binding.swtSwitch.isChecked
        // For example, "8" gives 8, while "0", "-3", "abc" or an empty field keeps the loaded
        // value.
        turbo.toDown = binding.edtToDown.text.toString().toIntOrNull()?.takeIf { it > 0 } ?: turbo.toDown
        turbo.toUp = binding.edtToUp.text.toString().toIntOrNull()?.takeIf { it > 0 } ?: turbo.toUp
        // The keys keep the row order, and only enabled rows are written.
        turbo.enableKeys = rows.filter { it.enable }.map { it.key }
        ConfigMerger.saveConfig(gameInfo().gameId, "turbo", turbo)
    }

    /**
     * Saving runs on every pause, not only on exit, so leaving for another screen also stores the
     * edits.
     */
    override fun onPause() {
        super.onPause()
        saveRapidFireConfig()
        if (isFinishing) {
            ToastUtils.showShort(R.string.xj_operation_success)
        }
    }

    companion object {
        const val defaultValue = 0
        const val SPAN_COUNT = 5
    }
}
