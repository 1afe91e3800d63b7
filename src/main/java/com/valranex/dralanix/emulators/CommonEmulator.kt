/*
 * Prepares and launches a game through the Launcher, and reads save states and ROM paths for one
 * emulator id. startGame first logs the game and a key-mapping table for each port. It then builds
 * a single launcher from the merged per-game config: orientation, macro keys, turbo keys, ports,
 * an optional save state and the core name. Finally it shows a loading indicator and hands
 * everything to GameLaunchCallback. getStateInfos and getGamePath are independent of startGame.
 * getStateInfos reads save slots through the currently top activity, and getGamePath resolves
 * paths from this emulator's own emuId.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.GamepadMapping
import com.valranex.common.base.IBase
import com.valranex.common.channel.Emulator
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.EmuSetting
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.entries.KeyTurbo2
import com.valranex.dralanix.utils.CoreHelper
import com.google.gson.Gson
import com.zenverex.libemucore.KeyTurbo
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths
import com.zenverex.tv64.R
import java.util.Locale

/**
 * 通用模拟器。
 *
 * 负责游戏的启动以及存档信息的读取。
 *
 * @param emuId 模拟器id，用于标识所处模拟器。
 */
open class CommonEmulator(@JvmField val emuId: Int) : Emulator() {

    @JvmField
    var ready: Boolean = false

    /**
     * A null emuCore falls back to the platform's default core, and a non-null archivePath makes
     * the launch load that save state.
     */
    override suspend fun startGame(game: DlGame, emuCore: String?, archivePath: String?) {
        logger().log(Log.INFO, "start game. ${game.gameId}, archivePath: $archivePath, emuCore: $emuCore")
        logger().log(Log.INFO, "start game. " + GsonUtils.toJson(game))

        val gameFile = Game2Utils.getGamePath(game)
        logger().log(Log.INFO, "start game. gameFile. $gameFile")

        // 打印各端口的按键映射
        val mappingEmuId = game.emuId!!
        val mappingGameId = game.gameId
        // Covers ports 1 to 4, because until excludes 5.
        for (port in 1 until 5) {
            XJUtils2.logger().log(
                Log.INFO,
                "printMappingInfo() called with: emuId = $mappingEmuId, gameId = $mappingGameId, port = $port"
            )
            val items = KeyMappingHelper.getKeyMappings(port, mappingEmuId, mappingGameId)
            val shortLine = "─".repeat(3)
            val longLine = "─".repeat(14)
            XJUtils2.logger().log(Log.INFO, "┌ $shortLine─$longLine──$shortLine─$longLine")
            for (item in items) {
                val keyCode = item.keyCode
                // Both lookups throw rather than skip: an unknown emuId fails at !!, and a mapped
                // keyCode missing from keyItems fails in first, aborting startGame before anything
                // launches.
                val mapping = GamepadMapping.fromEmuId(mappingEmuId)!!
                val keyCodeName = mapping.keyItems.first { it.keyCode == keyCode }.keyCodeName
                val mappingText = item.mapping.joinToString("，") { "$it" }
                val label = "$keyCodeName($keyCode)"
                // Pads labels to a 15-character column: "A(96)" has length 5 and gets 10 spaces. A
                // 17-character label gives 15 - 17 = -2, so it gets a flat 15 spaces instead.
                val padding = if (15 - label.length >= 0) 15 - label.length else 15
                XJUtils2.logger().log(Log.INFO, "│ ${label + " ".repeat(padding)} <- $mappingText")
            }
            XJUtils2.logger().log(Log.INFO, "└ $shortLine─$longLine──$shortLine─$longLine")
        }

        // Paths is initialised lazily here, once, before any Launcher is built.
        if (Paths.getWorkspace() == null) {
            Paths.Init(Utils.getApp())
        }

        val launcher = Launcher(Utils.getApp()).withContent(gameFile)
        // All later options are applied by calling methods on launcher1 without reassigning it,
        // and the same object is passed to the callback.
        val launcher1 = launcher.withExternalMenuActivity("com.valranex.dralanix.activities.GameMenuAutoSizeActivity")
            .withFixedArch(PathUtils2.fixedArch)
            .withTvMode(true)
            .withCarMode(false)
            .withPlatform(game.emuShortName)
            .withLanguage(XJUtils2.getAppLanguage())

        val setting = ConfigMerger.loadConfig(game.emuId, game.emuCore, game.gameId, "emu", EmuSetting::class.java)
        // A value of -1 skips the call, leaving the launcher's orientation untouched.
        if (setting.screenOrientation != -1) {
            launcher1.withOrientation(setting.screenOrientation)
        }

        // Null sprite entries and sprites whose original has no keys are dropped, so only usable
        // macros are passed on.
        val sprites = CoreHelper.getKeySprites(game.gameId).filter {
            !it.value?.original?.keys.isNullOrEmpty()
        }.values.mapNotNull { it?.original }

        if (sprites.isNotEmpty()) {
            logger().log(Log.INFO, "sprites. ${Gson().toJson(sprites)}")
            launcher1.withMacroKeys(ArrayList(sprites))
        }

        val kt2 = ConfigMerger.loadConfig(gameId = game.gameId, configType = "turbo", clazz = KeyTurbo2::class.java)

        val turbos = kt2.enableKeys?.takeIf {
            kt2.enable && it.isNotEmpty()
        }?.map {
            // keyValue也是triggerKey
            KeyTurbo().apply {
                keyValue = it
                triggerKey = it
                toDownInterval = kt2.toDown
                toUpInterval = kt2.toUp
            }
        } ?: emptyList()

        if (turbos.isNotEmpty()) {
            logger().log(Log.INFO, "turbo keys. ${Gson().toJson(turbos)}")
            launcher1.withTurboKeys(ArrayList(turbos))
        }

        // Only PSP and PS games set this counter callback interval; other platforms keep the
        // launcher's own setting.
        if (game.emuId == Emu.PSP.id || game.emuId == Emu.PS.id) {
            launcher1.withCounterCallbackInterval(18000)
        }

        val ports = JoyStickManager2.getPorts()
        logger().log(Log.INFO, "start game. ports. $ports")
        if (ports.isNotEmpty()) {
            launcher1.withPorts(ports)
        }

        if (archivePath != null) {
            launcher1.withState(archivePath)
            logger().log(Log.DEBUG, "withState: $archivePath")
        }

        // An explicit core wins. Otherwise the default is looked up by the lowercased platform
        // name, and Locale.ROOT keeps lowercasing independent of the device locale, for example
        // Turkish dotted i.
        val finalCore = emuCore
            ?: Launcher.getDefaultCoreName(Emu.fromId(game.emuId)!!.platform.lowercase(Locale.ROOT))
        launcher1.withCore(finalCore)

        // Loading is shown only when the top activity implements IBase; otherwise base is null and
        // is passed on as null.
        val base = ActivityUtils.getTopActivity() as? IBase
        base?.showLoading(StringUtils.getString(R.string.xj_starting))

        launcher1.start(GameLaunchCallback(base, this, gameFile, finalCore, launcher1, game, archivePath))
    }

    /**
     * Slot 0 is named with the quick-save string. Any other slot gets the archive string with the
     * slot number appended, so slot 3 yields that label followed by "3".
     */
    final override fun getStateInfos(): List<GameStateInfo2> {
        return RetroRunnerInterOp.getSaveStates(ActivityUtils.getTopActivity()).map {
            val name = if (it.slot == 0) StringUtils.getString(R.string.xj_quick_save) else StringUtils.getString(R.string.xj_archive) + it.slot
            GameStateInfo2(
                path = it.savePath,
                screenshot = it.screenshotPath,
                modifyTime = it.lastModifyTime,
                slot = it.slot,
                stateName = name
            )
        }
    }

    final override fun getGamePath(gameId: String): String {
        // Uses this emulator's emuId, not the game's, and throws if that id maps to no Emu.
        val plat = Emu.fromId(emuId)?.platform!!
        // Makes the roms dir relative to the root. A storage root of "/r" and roms at "/r/ZenveRex/roms" give
        // "ZenveRex/roms/<platform>/<gameId>".
        val prefix = SP2Utils.rootDir2.let { root -> PathUtils2.getRomsDir().replace("$root/", "") }
        return "$prefix/$plat/$gameId"
    }
}
