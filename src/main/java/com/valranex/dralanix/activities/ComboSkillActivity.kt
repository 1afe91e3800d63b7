/*
 * Loads the running game's roles from the server, shows them in the left list and at once loads
 * the first role's skills into the right list. A role tap moves the highlight and reloads the
 * skills for that role. skillsRole is shared by the two loads, so only the newest role's answer
 * reaches the skill list. A skill tap is handed to ActionFunction0 (kind 0). selectComboSkill
 * fetches the skill's key info, offers the slots in a list dialog and marks the skill with the
 * chosen slot. Back calls onExit before finish, so any result is set while the activity is still
 * open.
 */
package com.valranex.dralanix.activities

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.entities.GameRoleListResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.loggerFor
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.adapters.ComboSkillAdapter
import com.valranex.dralanix.adapters.ComboSkillRoleAdapter
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivityComboSkillBinding
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

/**
 * Combo skills of the running game from the server: pick a role, then a skill, then the slot
 * (M1..M4) it is stored in as a key macro.
 */
class ComboSkillActivity : BaseLorlaroActivity<ActivityComboSkillBinding>() {

    /** Set once a skill has been stored; the menu then closes with a result. */
    var hasChanges = false

    /**
     * The `!!` throws at first use when no game is running. Its first use is in loadRoles, inside
     * the try, so it ends in the network-error toast.
     */
    private val game by lazy { XJUtils2.getRunningGame()!! }
    private val roleAdapter by lazy { ComboSkillRoleAdapter() }
    private val skillAdapter by lazy { ComboSkillAdapter() }
    /**
     * A dialog index maps back into this list: index 0 is "M1" and index 3 is "M4".
     */
    private val slots = listOf("M1", "M2", "M3", "M4")
    /**
     * The role whose skills were requested last. loadSkills compares against it by identity to
     * drop stale answers.
     */
    private var skillsRole: GameRoleListResp? = null

    fun gameInfo(): IGameInfo = game

    override fun createBinding() = ActivityComboSkillBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.toolbar.setNavigationOnClickListener(PortsAutoSizeClickListener(this, 3))
        binding.rvRole.layoutManager = LinearLayoutManager(this)
        binding.rvRole.adapter = roleAdapter
        binding.rvSkill.layoutManager = LinearLayoutManager(this)
        binding.rvSkill.adapter = skillAdapter
        // Taps within 300 ms of the previous one are ignored.
        roleAdapter.setOnDebouncedItemClick(300L) { adapter, _, position ->
            val role = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            // The old position is read before it is overwritten, so both rows are redrawn. For
            // example, going from 0 to 2 redraws rows 0 and 2.
            val previous = roleAdapter.selectedPosition
            roleAdapter.selectedPosition = position
            adapter.notifyItemChanged(previous)
            adapter.notifyItemChanged(position)
            loadSkills(role)
        }
        // A null item, such as a position that is already out of range, does nothing.
        skillAdapter.setOnDebouncedItemClick(300L) { adapter, _, position ->
            adapter.getItem(position)?.let { ActionFunction0(0, this, it).invoke() }
        }
        onBackPressedDispatcher.addCallback {
            onExit()
            finish()
        }
        loadRoles()
    }

    private fun loadRoles() {
        lifecycleScope.launch {
            try {
                // A null data field gives an empty list, so no roles means no skill load.
                val roles = getV1Service().gameRoleList(game.gameId).data.orEmpty()
                roleAdapter.submitList(roles)
                // selectedPosition is not set here, so the first row's highlight depends on the
                // adapter's own starting value.
                roles.firstOrNull()?.let { loadSkills(it) }
                binding.rvRole.requestFocus()
            } catch (e: Exception) {
                loggerFor().w("combo skill request failed. ${e.message}")
                ToastUtils.showShort(R.string.xj_network_error)
            }
        }
    }

    private fun loadSkills(role: GameRoleListResp) {
        // This is set before the request starts, so a later tap replaces it while this request is
        // still running.
        skillsRole = role
        lifecycleScope.launch {
            try {
                val skills = getV1Service().gameKeysList(game.gameId, role.id).data.orEmpty()
                // If the user taps role A and then role B, B's call has already set skillsRole to
                // B. A's late answer fails this check and is dropped.
                if (skillsRole !== role) return@launch
                skillAdapter.submitList(skills)
            } catch (e: Exception) {
                loggerFor().w("combo skill request failed. ${e.message}")
                ToastUtils.showShort(R.string.xj_network_error)
            }
        }
    }

    /**
     * Fetches the skill's keys, then lets the user pick the slot; ActionFunction2 stores it.
     */
    fun selectComboSkill(skill: GameKeysListResp) {
        lifecycleScope.launch {
            try {
                // The key info is fetched before the dialog opens. A failure means no dialog
                // appears, only the toast.
                val info = getV1Service().gameKeyInfo(skill.id)
                ChannelUtils.channelView.listDialog(getString(R.string.xj_select_key), slots) { _, index ->
                    ActionFunction2(slots, this@ComboSkillActivity, info, skill, 0).invoke(slots[index], index)
                    // The label is set on the list item itself, and the full refresh shows it on
                    // the row.
                    skill.key = slots[index]
                    skillAdapter.notifyDataSetChanged()
                }.show()
            } catch (e: Exception) {
                loggerFor().w("combo skill request failed. ${e.message}")
                ToastUtils.showShort(R.string.xj_network_error)
            }
        }
    }

    /**
     * This only sets a result. Without hasChanges the caller gets the default cancelled result.
     */
    fun onExit() {
        if (hasChanges) {
            setResult(RESULT_OK)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
