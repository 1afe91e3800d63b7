/*
 * Edits the controller key mapping for one emulator, optionally narrowed to one game and one
 * gamepad slot, all read from the launch intent into the view model. initView builds the title, a
 * grid adapter of key rows and every button, menu and back handler. Row clicks open a key dialog
 * or remove a key, and each edit sets viewModel.saveFailed. Saving, resetting to defaults and
 * deleting a game-specific mapping each end in enterFlashMode, after a saveKeyConfig or a reload.
 * Leaving the screen, or picking a slot with the port button, first awaits confirmSaveChanges,
 * which asks about unsaved edits while saveFailed is true.
 */
package com.zenverex.emulator64.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.getInstance
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.XJUtils2
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.emulator64.adapter.ButtonMappingAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityButtonMappingBinding
import com.zenverex.emulator64.dialogs.ChoicePortDialog
import com.zenverex.emulator64.dialogs.KeySettingDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class ButtonMappingActivity : BaseVMActivity<ActivityButtonMappingBinding, ButtonMappingViewModel>() {

    /**
     * Looked up on first use; with no toolbar menu it is null and the later ?. calls do nothing.
     */
    val menuItemPrimary by lazy { binding.toolbar.menu?.findItem(R.id.action_device_1) }
    private val menuItemSecondary by lazy { binding.toolbar.menu?.findItem(R.id.action_device_2) }
    lateinit var adapter: ButtonMappingAdapter
    /**
     * Indexed directly by viewModel.slot, so slot must stay within 0..4: slot 3 shows the fourth
     * label, and any other value throws at portTitles[viewModel.slot].
     */
    private val portTitles by lazy {
        listOf(
            getString(R.string.xj_gamepad_number_0),
            getString(R.string.xj_gamepad_number_1),
            getString(R.string.xj_gamepad_number_2),
            getString(R.string.xj_gamepad_number_3),
            getString(R.string.xj_gamepad_number_4),
        )
    }

    companion object {
        const val defaultValue = 0

        /**
         * Opens a new mapping screen from whatever activity is on top; the !! throws if there is
         * none. defaultValue fills the intent argument that onActionGamepadNumberClicked fills
         * with the game path, and the menu handler passes the game path here too.
         */
        fun start(port: Int, defaultValue: String? = null, emuId: Int?) {
            val activity = ActivityUtils.getTopActivity()!!
            activity.startActivity(
                ButtonMappingViewModel.createIntent(
                    activity,
                    ButtonMappingActivity::class.java,
                    port,
                    null,
                    defaultValue,
                    emuId,
                    0
                )
            )
        }
    }

    override fun inflateBinding(): ActivityButtonMappingBinding {
        return ActivityButtonMappingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the view model holds the intent and slot before the base
        // class setup runs; a missing "port" extra means slot 0.
        viewModel.launchIntent = intent
        viewModel.slot = intent.getIntExtra("port", 0)
        // Android applies a theme only to views inflated after setTheme, so this must run ahead of
        // super.onCreate; 0 leaves the current theme.
        if (viewModel.themeRes != 0) {
            setTheme(viewModel.themeRes)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        val emuId = viewModel.emuId
        var emuPlat = Emu.fromId(emuId)?.getPlatformName() ?: ""

        // A gamePath of "0" marks an emulator-wide mapping. A game-specific mapping never stays on
        // slot 0: with a game and slot 0 the slot becomes 1, so the title reads platform, game
        // name and slot label, while emulator-wide slot 0 shows only the platform name.
        if (viewModel.gamePath != "0") {
            val game = getInstance().gameDao().findGame(viewModel.gamePath)
            emuPlat = "$emuPlat - ${game?.gameName}"
            if (viewModel.slot == 0) {
                viewModel.slot = 1
            }
        }
        if (viewModel.slot != 0) {
            emuPlat = "$emuPlat - ${getString(R.string.xj_gamepad_number_param, viewModel.slot)}"
        }

        binding.toolbar.title = emuPlat
        val text = portTitles[viewModel.slot]
        menuItemPrimary?.title = text
        binding.btnPort.text = text

        // Init adapter
        val manager = binding.rv
        XJUtils.setupRecyclerViewGrid(manager, 9, 8)
        // Rows come from the stored settings for this slot, emulator and game; the adapter is also
        // told whether the channel core reports TV.
        val keySettings =
            KeyMappingHelper.getKeySettings(viewModel.slot, viewModel.emuId, viewModel.gamePath)
        val channel = ChannelUtils.channelCore
        adapter = ButtonMappingAdapter(keySettings, channel.isTv())
        // Each listener fixes its action in its arguments: the add button opens the dialog in add
        // mode (viewId 1) with no existing key, the two delete buttons remove key 0 or 1, and the
        // two key buttons edit key 0 or 1. The last number each passes becomes the second element
        // of the adapter change payload.
        adapter.addOnItemChildClickListener(R.id.btn_add_1) { _, _, position ->
            showKeySettingDialog(position, -1, 1, 1)
        }
        adapter.addOnItemChildClickListener(R.id.btn_delete_1) { _, view, position ->
            removeMapping(position, 0, 2)
        }
        adapter.addOnItemChildClickListener(R.id.btn_delete_2) { _, view, position ->
            removeMapping(position, 1, 3)
        }
        adapter.addOnItemChildClickListener(R.id.btn_key_mapping_1) { _, view, position ->
            showKeySettingDialog(position, 0, 0, 4)
        }
        adapter.addOnItemChildClickListener(R.id.btn_key_mapping_2) { _, view, position ->
            showKeySettingDialog(position, 1, 0, 0)
        }
        binding.rv.adapter = adapter

        binding.toolbar.setNavigationOnClickListener {
            onBackClicked()
        }
        // Posted: the base class adds its own back handling (finish) after initView, and the
        // callback added last is the one that runs.
        binding.root.post { onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackClicked()
            }
        }) }
        // This runs only after the user confirms. The adapter is refilled with the platform's
        // default keys, which are then saved as this mapping.
        binding.btnDefault.setDebouncedClickListener(1000L) {
            XJUtils.showConfirmDialog(
                title = null,
                message = getString(R.string.xj_reset_keymapping),
                onConfirmed = {
                    adapter.submitList(KeyMappingHelper.getDefaultKeySettings(viewModel.emuId))
                    viewModel.saveKeyConfig(adapter).run {
                        enterFlashMode()
                    }
                }
            )
        }
        // The delete button keeps its layout visibility only for a game-specific mapping with a
        // non-zero emuId; otherwise it is hidden, so an emulator-wide mapping cannot be deleted
        // here.
        binding.btnDeleteSetting.visibility =
            if (binding.btnDeleteSetting.visibility == View.VISIBLE
                && viewModel.gamePath != "0"
                && viewModel.emuId != 0
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.btnDeleteSetting.apply {
            setDebouncedClickListener(1000L) {
                XJUtils.showConfirmDialog(
                    title = null,
                    message = getString(
                        R.string.xj_tip_delete_keymapping,
                        if (TextUtils.isEmpty(viewModel.gamePath) || viewModel.gamePath == "0") {
                            getString(R.string.xj_emu_default)
                        } else {
                            val game =
                                getInstance().gameDao().findGame(viewModel.gamePath)
                            game?.gameName
                        }
                    ),
                    onConfirmed = {
                        // delete custom key mapping
                        Game2Utils.deleteCustomKeymapping(
                            viewModel.gamePath,
                            viewModel.emuId
                        )
                        // Refresh key mapping
                        enterFlashMode()
                        val keyMappingNew = KeyMappingHelper.getKeySettings(
                            viewModel.slot,
                            viewModel.emuId,
                            viewModel.gamePath
                        )
                        adapter.submitList(keyMappingNew)
                        initView()
                    }
                )
            }
        }
        // Only slot 0 shows the port button, and slot 0 survives only for an emulator-wide mapping
        // since a game forces slot 1.
        binding.btnPort.visibility = if(viewModel.slot == 0) View.VISIBLE else View.GONE
        binding.btnPort.setDebouncedClickListener(1000L) {
            onActionGamepadNumberClicked()
        }
        binding.btnSave.setDebouncedClickListener(1000L) {
            viewModel.saveKeyConfig(adapter).run { enterFlashMode() }
        }

        menuItemPrimary?.isVisible = viewModel.slot == 0
        // Shown only for a game-specific mapping with a non-zero emuId, the same condition as the
        // delete button.
        menuItemSecondary?.isVisible = !(viewModel.gamePath == "0"
                || viewModel.emuId == 0)

        // Handle menu item
        binding.toolbar.setOnMenuItemClickListener {
            val id = it.itemId
            // The slot is the item id's distance from action_device_1, modulo 10: 3 above gives
            // slot 3, 13 above also gives 3, and ids below give a negative remainder that is
            // rejected. Every click is consumed by returning true.
            val value = (id - R.id.action_device_1) % 10
            if (value !in 0..4) {
                return@setOnMenuItemClickListener true
            }

            if (viewModel.slot == value) {
                return@setOnMenuItemClickListener true
            }

            // A new slot is remembered and opened as another screen on top of this one, keeping
            // game and emulator; this path does not ask about unsaved edits.
            KeyMappingHelper.setLastChoiceSlot(value)
            start(value, viewModel.gamePath, viewModel.emuId)
            true
        }
    }

    /**
     * finish waits for the save prompt; its Boolean result is ignored.
     */
    fun onBackClicked() {
        lifecycleScope.launch {
            confirmSaveChanges()
            finish()
        }
    }

    // Asks whether to save pending changes; resumes once the dialog is answered
    suspend fun confirmSaveChanges(): Boolean {
        // Asks only when an edit has set saveFailed, otherwise returns true at once. Both dialog
        // callbacks complete with true, so the result is always true and callers use the call only
        // to wait; the coroutine stays suspended until one callback runs.
        return if (viewModel.saveFailed) {
            val deferred = CompletableDeferred<Boolean>()
            XJUtils.showConfirmDialog(
                null,
                StringUtils.getString(R.string.xj_config_changed_save)!!,
                {
                    deferred.complete(true)
                },
                1,
                null,
                false
            ) {
                // On this path, deferred completes once the key config was saved.
                lifecycleScope.launch {
                    enterFlashMode()
                    viewModel.saveKeyConfig(adapter).run {
                        deferred.complete(true)
                    }
                }
            }
            deferred.await()
        } else {
            true
        }
    }

    /**
     * Waits for the save prompt before showing the slot picker. The dialog gets slot - 1 and
     * returns a zero-based index, mapped back with port + 1, so index 2 opens slot 3 with the same
     * game and emulator.
     */
    fun onActionGamepadNumberClicked() {
        lifecycleScope.launch {
            confirmSaveChanges()
            ChoicePortDialog(viewModel.slot - 1) { param, port ->
                val intent = ButtonMappingViewModel.createIntent(
                    this@ButtonMappingActivity,
                    ButtonMappingActivity::class.java,
                    port + 1,
                    null,
                    viewModel.gamePath,
                    viewModel.emuId,
                    0
                )
                startActivity(intent)
            }.show(supportFragmentManager, "ChoicePortDialog")
        }
    }

    /**
     * Marks the screen dirty and the row modified, removes key subPosition, redraws the row with
     * the payload Pair(position, viewId), then lets the view model repair the list. position must
     * be a real row and subPosition below the row's key count, or the !! or removeAt throws.
     */
    fun removeMapping(position: Int, subPosition: Int, viewId: Int) {
        viewModel.saveFailed = true
        val dataItem = adapter.getItem(position)
        dataItem?.modify = true
        dataItem!!.mapping.removeAt(subPosition)
        adapter.notifyItemChanged(
            position,
            Pair<Int?, Any?>(position, viewId)
        )
        viewModel.repairMappings(adapter)
    }

    @SuppressLint("DefaultLocale")
    fun showKeySettingDialog(
        position: Int,
        subPosition: Int,
        viewId: Int,
        value: Int
    ) {
        val dataItem = adapter.getItem(position)
        val mapping =  dataItem!!.mapping!!
        // viewId 0 edits an existing key, so the dialog starts from mapping[subPosition]; any
        // other viewId adds a key and starts from 0.
        val defaultValue = if (viewId == 0) mapping[subPosition] else 0
        val title =
            if (viewId == 0) getString(R.string.xj_edit_mapping) else getString(R.string.xj_add_mapping)
        KeySettingDialog(
            this@ButtonMappingActivity,
            title,
            XJUtils2.getKeyButtonName(defaultValue),
            object : KeyBindingCallback(this, position, if (viewId == 0) 0 else 1, defaultValue, subPosition, value) {
                // Rejects a code already bound in any other row; the current row is skipped, so
                // re-picking a key within its own row passes. A duplicate shows the repeat message
                // and returns false.
                override fun isAvailable(code: Int): Boolean {
                    var isRepeatCode = false
                    val errorMsg = String.format(
                        getString(R.string.xj_key_repeat_setting),
                        XJUtils2.getKeyButtonName(code)
                    )
                    for (i in 0 until adapter.items.size) {
                        if (i == position) continue
                        val mappingCode = adapter.items[i].mapping
                        for (c in mappingCode) {
                            if (c == code) {
                                isRepeatCode = true
                                break
                            }
                        }
                        if (isRepeatCode) {
                            break
                        }
                    }
                    val result = if (!isRepeatCode) {
                        runCatching {
                            // For emuId 2 the view model also checks the code against index
                            // position - 2, so row 5 checks index 3. A conflict returns false from
                            // isAvailable directly because runCatching is inline, and any
                            // exception in the block also yields false.
                            val emuId = viewModel.emuId
                            if (emuId == 2) {
                                val isConflict =
                                    viewModel.hasGamepadConflict(position - 2, subPosition, code)
                                if (isConflict) {
                                    ToastUtils.showLong(R.string.xj_tip_error_touchscreen)
                                    return false
                                }
                            }
                            true
                        }.getOrElse { false }
                    } else {
                        ToastUtils.showLong(errorMsg)
                        false
                    }
                    return result
                }

                // Every save marks the screen dirty. Code 0 writes 0 to key subPosition without
                // redrawing the row; an edit replaces that key, and an add appends the code and
                // updates the row's positions. Both of these redraw the row with the payload value
                // chosen by the click listener.
                override fun onSaved(code: Int) {
                    // Update ui
                    viewModel.saveFailed = true
                    if (code == 0) {
                        dataItem.update(subPosition, 0)
                    } else {
                        if (viewId == 0) {
                            dataItem.update(subPosition, code)
                            adapter.notifyItemChanged(position, Pair<Int?, Any?>(position, value))
                        } else {
                            dataItem.mapping.add(code)
                            dataItem.updatePosition()
                            adapter.notifyItemChanged(
                                position,
                                Pair<Int?, Any?>(position, value)
                            )
                        }
                    }
                }
            }
        ).show()
    }
}
