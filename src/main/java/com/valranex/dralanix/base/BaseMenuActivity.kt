/*
 * Base screen for the in-game menu: it reads the game and seven launch values from the intent,
 * builds the visible menu list and routes each clicked item. getMenuItems filters and annotates
 * viewModel.menuItems, and onMenuItemClick handles the clicks. A click either sends the item's cmd
 * straight to viewModel.execCmd, shows a choice dialog whose answer becomes the command argument,
 * or opens another screen through startActivityLauncher. Any screen opened that way ends this menu
 * when it returns and passes its result code and data back as this activity's result. Subclasses
 * supply the view binding and onMenuItemAction, which handles id 11.
 */
package com.valranex.dralanix.base

import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.EmuSetting
import com.valranex.common.extension.logger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.Game2Utils
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.valranex.dralanix.activities.PortsAutoSizeActivity
import com.valranex.dralanix.activities.RapidFireSettingActivity
import com.valranex.dralanix.entries.GameMenuItem
import com.valranex.dralanix.entries.KeySprite2
import com.valranex.dralanix.utils.CoreHelper
import com.valranex.dralanix.viewmodel.GameMenuViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.zenverex.emulator64.activities.SelectStageActivity
import com.zenverex.emulator64.fragment.MenuItemCallback
import com.zenverex.tv64.R
import dralanix.listeners.IntentExtraGetter

abstract class BaseMenuActivity<VB : ViewBinding> : BaseLorlaroActivity<VB>(), IMenuListener {
    /**
     * Each launch value is read on first access, so the intent is only consulted once the activity
     * exists; the index passed to valueInit selects which extra IntentExtraGetter returns.
     */
    protected val romPath: String by lazy { valueInit(0) }
    protected val speed: Number by lazy { valueInit(1) }
    protected val diskCount: Number by lazy { valueInit(2) }
    protected val pictureRatio: Number by lazy { valueInit(3) }
    protected val item18Enabled: Boolean by lazy { valueInit(4) }
    protected val item17Enabled: Boolean by lazy { valueInit(5) }
    protected val item8Enabled: Boolean by lazy { valueInit(6) }

    @Suppress("UNCHECKED_CAST")
    private fun <T> valueInit(type: Int): T = IntentExtraGetter(this, type).invoke() as T

    // Menu items hidden when the emulator does not support them
    protected val hiddenItemIds = listOf(1, 2, 3, 10)
    /**
     * Read lazily from the serializable extra keyed by the string form of LorlaroArgs.GAME.value;
     * the launching intent must carry a DlGame there.
     */
    val game: DlGame by lazy {
        intent.getSerializableExtra("${LorlaroArgs.GAME.value}") as DlGame
    }
    val viewModel by viewModels<GameMenuViewModel>()

    /**
     * Must be registered while the activity is being constructed. Any result from the launched
     * screen, including a cancel, closes this menu; the result is handed on to the runner.
     */
    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(it.resultCode, it.data)
            finish()
        }

    /**
     * Back presses close the menu, and the optional iv_back view routes through the same
     * dispatcher, so both paths end in finish().
     */
    override fun initViews() {
        onBackPressedDispatcher.addCallback {
            finish()
        }
        val view = findViewById<View>(R.id.iv_back)
        if (view != null) {
            FocusHelper.scaleOnFocus(view, 1.05f)
            // Clicks within 1000 ms of the previous one are debounced, so a double press cannot
            // queue two back presses.
            view.setDebouncedClickListener(1000L) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        RetroRunnerInterOp.init(this)
    }

    /**
     * Final, so every menu screen is a transparent full-screen window with the navigation bar
     * hidden; init() applies the settings and so comes last.
     */
    final override fun setupImmersionBar() {
        ImmersionBar.with(this).run {
            transparentBar()
            fullScreen(true)
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
    }

    /**
     * Items without arguments run their cmd directly whatever their id; items with arguments are
     * handled by id, and any id absent from the when below does nothing.
     */
    fun onMenuItemClick(item: GameMenuItem) {
        val model = viewModel
        game.emuId
        if (!item.hasArgs) {
            model.execCmd(this, item.cmd)
            return
        }

        when (item.id) {
            1 -> {
                // The command runs only from the callback passed to showAd, not immediately.
                ChannelUtils.channelAd.showAd(1, game.emuId, game.gameId) {
                    viewModel.execCmd(this, item.cmd)
                }
            }

            2 -> {
                viewModel.execCmd(this, item.cmd, arg = 0)
            }

            3 -> {
                val gameId = game.gameId
                logger().i("rom path. $romPath,  gameId $gameId")
                val launchIntent =
                    Intent(this, ArchivesInGameActivity::class.java)
                        .putExtra("gameId", gameId)
                        .putExtra("cmd", item.cmd)
                        .putExtra("cmd_save", 10)
                // Opening through the shared launcher means returning from the saves screen closes
                // this menu and forwards that screen's result.
                startActivityLauncher.launch(launchIntent)
            }
            4 -> {
                ChannelUtils.channelAd.showAd(2, game.emuId, game.gameId) {
                    viewModel.execCmd(this, item.cmd)
                }
            }
            5 -> {
                val intent =
                    ButtonMappingViewModel.createIntent(
                        this,
                        ButtonMappingActivity::class.java,
                        gameId = game.gameId,
                        emuId = game.emuId,
                    )
                startActivityLauncher.launch(intent)
            }
            6 -> {
                val resIds =
                    listOf(
                        R.string.xj_layout_item_0,
                        R.string.xj_layout_item_1,
                        R.string.xj_layout_item_2,
                        R.string.xj_layout_item_3,
                        R.string.xj_layout_item_4,
                        R.string.xj_layout_item_5,
                        R.string.xj_layout_item_6,
                    )
                ChannelUtils.channelView.listDialog(
                    title = getString(R.string.xj_picture_ratio),
                    items = resIds.map { id -> getString(id) },
                    checkedIndex = pictureRatio.toInt(),
                    onCancel = null,
                    onChoice = { _, position ->
                        viewModel.execCmd(this, item.cmd, arg = position)
                    }
                ).show()
            }
            7 -> {
                val screenOrientationItems = StringUtils.getStringArray(R.array.emu_screen_orientation).toList()
                val screenOrientationValues =
                    StringUtils.getStringArray(R.array.emu_screen_orientation_value).map { it.toInt() }
                // The current orientation comes from the merged "emu" config for this emulator,
                // core and game; its stored value is mapped to a list position for the dialog.
                val setting =
                    ConfigMerger.loadConfig(
                        game.emuId,
                        game.emuCore,
                        game.gameId,
                        "emu",
                        EmuSetting::class.java
                    )
                ChannelUtils.channelView.listDialog(
                    title = getString(R.string.xj_screen_orientation),
                    items = screenOrientationItems,
                    checkedIndex = screenOrientationValues.indexOf(setting.screenOrientation),
                    onCancel = null,
                    onChoice = { _, position ->
                        viewModel.execCmd(this, item.cmd, arg = screenOrientationValues[position])
                    },
                ).show()
            }

            10 -> {
                val launchIntent = Intent(this, SelectStageActivity::class.java)
                startActivityLauncher.launch(launchIntent)
            }
            11 -> {
                onMenuItemAction(item)
            }
            12 -> {
                val options = listOf(2, 5, 10, 20, 40, 80, 100)
                // Speed is scaled by ten and truncated, e.g. 1.0 gives 10, which is index 2, the
                // xj_acc_off entry; a value outside options, such as 12, gives checkedIndex -1.
                val value = (speed.toDouble() * 10).toInt()
                ChannelUtils.channelView.listDialog(
                    title = getString(R.string.xj_acc),
                    items =
                        listOf(
                            R.string.xj_acc_2,
                            R.string.xj_acc_5,
                            R.string.xj_acc_off,
                            R.string.xj_acc_20,
                            R.string.xj_acc_40,
                            R.string.xj_acc_80,
                            R.string.xj_acc_100,
                        ).map { id -> getString(id) },
                    checkedIndex = options.indexOf(value),
                    onCancel = null,
                    onChoice = { _, position ->
                        viewModel.execCmd(this, item.cmd, arg = options[position])
                    },
                ).show()
            }
            14 -> {
                // Labels are 1-based but the position sent is 0-based, e.g. with 3 disks choosing
                // "2" sends arg 1; a disk count of 0 gives an empty list.
                val disks = 1..diskCount.toInt()
                ChannelUtils.channelView.listDialog(
                    title = getString(R.string.xj_swap_disk),
                    items = disks.map { it.toString() },
                    onChoice = { _, position ->
                        viewModel.execCmd(this, item.cmd, arg = position)
                    }
                ).show()
            }
            15 -> {
                ChannelUtils.channelAd.showAd(6, game.emuId, game.gameId) {
                    viewModel.execCmd(this, item.cmd)
                }
            }
            16 -> {
                val launchIntent = Intent(this, PortsAutoSizeActivity::class.java)
                startActivityLauncher.launch(launchIntent)
            }
            19 -> {
                val launchIntent = Intent(this, RapidFireSettingActivity::class.java)
                startActivityLauncher.launch(launchIntent)
            }
            20 -> {
                val title = getString(R.string.xj_select_key)
                val keys =
                    listOf(
                        "M1",
                        "M2",
                        "M3",
                        "M4",
                    )
                val combineKeyTag = getString(R.string.xj_combo_skill)
                val mergeKeyTag = getString(R.string.xj_combo_key)
                ChannelUtils.channelView.listDialog(
                    title = title,
                    items =
                        keys.map { key ->
                            var menuTitle = key
                            // A sprite with src 1 gets the combo-skill tag and src 0 the combo-key
                            // tag; no sprite, or any other src, leaves the bare key name.
                            val sprite: KeySprite2? = CoreHelper.getKeySprite(game.gameId, key)
                            if (sprite != null && sprite.src == 1) {
                                menuTitle = "$menuTitle - $combineKeyTag"
                            } else if (sprite != null && sprite.src == 0) {
                                menuTitle = "$menuTitle - $mergeKeyTag"
                            }
                            menuTitle
                        },
                    onChoice = { title, position ->
                        logger().i("select key ${keys[position]}, $combineKeyTag")
                        MenuItemCallback(keys, combineKeyTag, this, 2).invoke(position, title)
                    },
                ).show()
            }
        }
    }

    fun getMenuItems(): ArrayList<GameMenuItem> {
        // Both !! require a non-null emuId that Emu.fromId recognises; otherwise this throws
        // before any filtering.
        val emu = Emu.fromId(game.emuId!!)!!
        val weChannelFilteredItems =
            viewModel.menuItems.value
                .filter { if (game.emuId == Emu.NDS.id && it.id == 22) true else it.id != 22 }
        val showRecordEvenExit = emu.supportSave
        val hiddenItems =
            weChannelFilteredItems.filter {
                // When the emulator does not support saving, every id in hiddenItemIds is removed.
                showRecordEvenExit || !hiddenItemIds.contains(it.id)
            }
        val filterFpsItems =
            hiddenItems.filter {
                // Item 4 is removed only for arcade games whose core is not "fbneo"; all other
                // games keep it.
                if (it.id == 4 && (game.emuCore == "fbneo" || game.emuId != Emu.ARCADE.id)) true else it.id != 4
            }
        val filterShortItems =
            filterFpsItems.filter { !(Game2Utils.isShortGameId(game.gameId) && (it.id == 11 || it.id == 10)) }

        // The items are the view model's own objects, so the status and title changes below also
        // stay on the entries in viewModel.menuItems.
        val menuItems = filterShortItems.map { item ->
            when (item.id) {
                8 -> {
                    // Status 1 marks the toggle as on and 2 as off, taken from the matching launch
                    // flag; items 17 and 18 follow the same rule.
                    item.status = if (item8Enabled) 1 else 2
                    item
                }

                12 -> {
                    val value = (speed.toDouble() * 10).toInt()
                    val titles = mapOf(
                        2 to R.string.xj_acc_2,
                        5 to R.string.xj_acc_5,
                        10 to R.string.xj_acc_off,
                        12 to R.string.xj_acc_12,
                        15 to R.string.xj_acc_15,
                        20 to R.string.xj_acc_20,
                        40 to R.string.xj_acc_40,
                        80 to R.string.xj_acc_80,
                        100 to R.string.xj_acc_100,
                    )

                    logger().d("speed ${speed.toDouble()}, intSpeed $value")
                    // The scaled speed must be one of these nine keys, e.g. 1.5 becomes 15 and
                    // picks xj_acc_15; any other value makes the !! throw.
                    item.titleResId = titles[value]!!
                    item
                }

                17 -> {
                    item.status = if (item17Enabled) 1 else 2
                    item
                }

                18 -> {
                    item.status = if (item18Enabled) 1 else 2
                    item
                }

                else -> item
            }
        }

        // A fresh ArrayList is returned, so callers may add to or remove from it without touching
        // the view model's list.
        return ArrayList(menuItems)
    }

}
