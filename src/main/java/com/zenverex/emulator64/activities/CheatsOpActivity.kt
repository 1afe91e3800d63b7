/*
 * Adds or edits one cheat code for a game. The activity reads an optional existing cheat, an
 * emulator id and the downloaded game from the launching intent, then fills the name and code
 * fields. On save it checks both fields and lets the channel core convert the code. If the
 * converted code differs, a confirm dialog suspends the save until the user answers. The cheat is
 * then added or updated through the channel core; on success a CheatsShareChanged event is posted
 * and the screen closes.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.Cheat2
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityAddCheatsInGameBinding
import com.zenverex.tv64.R
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

class CheatsOpActivity : BaseActivity<ActivityAddCheatsInGameBinding>() {

    /**
     * Read lazily, so the extra is only looked up once the intent is in use. A missing extra, or
     * one that is not a Cheat2, gives null, which puts the screen in add mode.
     */
    private val cheatLazy = lazy { intent.extras?.get("param") as? Cheat2 }
    val cheat get() = cheatLazy.value

    private val emuIdLazy = lazy { intent.getIntExtra("emuId", -1) }
    /**
     * First read in saveCheat, which dereferences it with !!, so the game must be present by then.
     */
    private val dlGameLazy = lazy { intent.getDlGame() }

    companion object {
        const val DEFAULT_FLAG = 0

        /** [title] replaces the add/edit title; [name] fills the name field of a new cheat. */
        fun start(context: Context, emuId: Int, cheat: Cheat2?, title: String? = null, name: String? = null) {
            // Passing a null cheat opens add mode. A null title or name is simply not applied.
            val intent = Intent(context, CheatsOpActivity::class.java).putExtra("param", cheat)
                .putExtra("emuId", emuId).putExtra("title", title).putExtra("name", name)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): ActivityAddCheatsInGameBinding {
        return ActivityAddCheatsInGameBinding.inflate(layoutInflater)
    }

    override fun onContentReady() {
        // A new cheat opened by NativeHelper.editCheat comes with the name the user typed.
        intent.getStringExtra("name")?.let { binding.edtDesc.setText(it) }
        // The name extra is applied first, so for an existing cheat its stored description
        // overwrites it.
        val cheat = this@CheatsOpActivity.cheat ?: return
        binding.edtCode.setText(cheat.code)
        binding.edtDesc.setText(cheat.description)
    }

    override fun onAfterCreate() {
        // A title passed to start takes precedence over the default add or edit title.
        binding.toolbar.setTitle(
            intent.getStringExtra("title") ?: getString(
                if (cheat == null) R.string.xj_add_gold_finger else R.string.xj_edit_gold_finger
            )
        )
        binding.toolbar.findViewById<ActionMenuItemView>(R.id.action_save)?.setTextColor(
            ContextCompat.getColor(binding.toolbar.context, R.color.xj_color_primary)
        )
        // The one-second debounce stops a quick double tap from launching two saves.
        binding.btnSave.setDebouncedClickListener(1000L) {
            lifecycleScope.launch { saveCheat() }
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Consumes the back press without closing the screen.
            }
        })

        mapOf(
            Emu.FC.id to R.string.xj_cheat_code_fc_tip,
            Emu.PS.id to R.string.xj_cheat_code_ps_tip,
            Emu.SFC.id to R.string.xj_cheat_code_sfc_tip,
            Emu.GBA.id to R.string.xj_cheat_code_gba_tip,
            Emu.GBC.id to R.string.xj_cheat_code_gbc_tip,
            Emu.PSP.id to R.string.xj_cheat_code_psp_tip,
            Emu.NDS.id to R.string.xj_cheat_code_nds_tip,
            Emu.MD.id to R.string.xj_cheat_code_md_tip
        ).let {
            // Emulators with no entry in the map keep the hint from the layout.
            if (it.containsKey(emuIdLazy.value)) {
                binding.edtCode.hint = getString(it.get(emuIdLazy.value)!!)
            }
        }

    }

    suspend fun saveCheat() {
        val desc = binding.edtDesc.text.toString()
        if (desc.isEmpty()) {
            ToastUtils.showShort(R.string.xj_cannot_be_empty, getString(R.string.xj_name))
            return
        }
        val rawCode = binding.edtCode.text.toString()
        if (rawCode.isEmpty()) {
            ToastUtils.showShort(R.string.xj_cannot_be_empty, getString(R.string.xj_cheat_code))
            return
        }
        // Unchanged input comes back equal to rawCode, which skips the dialog and saves directly.
        val newCode = ChannelUtils.channelCore.convertCheatCode(Emu[emuIdLazy.value]!!, rawCode)
        loggerFor().i("new cheat code. $newCode")
        if (newCode != rawCode) {
            // false: save the converted code; true: only put the converted code into the field
            val shouldContinue = suspendCancellableCoroutine { continuation ->
                ChannelUtils.channelView.confirmDialog(
                    StringUtils.getString(R.string.xj_hint),
                    getString(R.string.xj_convert_code_message),
                    StringUtils.getString(R.string.xj_confirm),
                    { continuation.resume(false) },
                    { continuation.resume(true) })
            }
            // In this case nothing is saved. The field now holds the converted code, so a second
            // tap converts it to itself and saves without asking.
            if (shouldContinue) {
                binding.edtCode.setText(newCode)
                return
            }
        }

        lifecycleScope.launch {
            val newCheat = Cheat2(
                id = cheat?.id ?: -1,
                flags = cheat?.flags ?: 0,
                description = desc,
                code = newCode,
                sid = when (cheat) {
                    null -> 0
                    else -> if (newCode == cheat!!.code) cheat!!.sid else 0
                },
                gameId = dlGameLazy.value!!.gameId,
                emuCore = dlGameLazy.value!!.emuCore
            )
            // Both paths use -1 for failure. addCheat returns its own result, and updateCheat's
            // boolean maps true to -2 and false to -1, so a successful update logs id -2.
            val id = if (cheat == null) {
                ChannelUtils.channelCore.addCheat(this@CheatsOpActivity, newCheat)
            } else {
                if (ChannelUtils.channelCore
                        .updateCheat(this@CheatsOpActivity, newCheat)
                ) -2L else -1L
            }
            val op = when {
                cheat == null -> "add"
                else -> "update"
            }
            if (id == -1L) {
                loggerFor().w("$op cheat fail. ${GsonUtils.toJson(newCheat)}")
                ToastUtils.showShort(R.string.xj_operation_fail)
            } else {
                loggerFor().i("$op cheat. id: $id")
                ToastUtils.showShort(R.string.xj_operation_success)
                // Other screens can listen for this event to reload their cheat lists before this
                // one finishes.
                EventBus.getDefault().post(Events.CheatsShareChanged())
                finish()
            }
        }
    }

}
