/*
 * Connects the Emulator channel to a native game launcher. startGame logs any per-controller key
 * mapping files and then builds a Launcher from several inputs: the game file, merged emulator
 * settings, macro keys, turbo keys, controller ports, an optional save state and a core name. It
 * shows a loading view when the top activity implements IBase, then hands control to
 * GameLaunchCallback. getGamePath builds a workspace-relative game path, and listSaveStates turns
 * the runner's save states into labelled entries. The constructor's emuId feeds only getGamePath,
 * because startGame reads game.emuId instead.
 */
package com.valranex.dralanix

import android.util.Log
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.channel.Emulator
import com.valranex.common.entities.DlGame
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.entries.EmuSetting
import com.valranex.dralanix.entries.KeyTurbo2
import com.valranex.dralanix.utils.CoreHelper
import com.google.gson.Gson
import com.zenverex.libemucore.KeyTurbo
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths
import com.zenverex.tv64.R

class CommonEmulator(
    val emuId: Int,
) : Emulator() {

    public override var running = false

    /**
     * Removes root directory plus '/' from the workspace path, so root "/r", workspace "/r/ws",
     * emulator name "N64" and id "g1" give "ws/N64/g1". replace removes every occurrence, not only
     * a leading one. An emuId with no matching Emu throws NullPointerException.
     */
    override fun getGamePath(gameId: String): String {
        val emu = Emu.fromId(emuId)
        val emuName = emu?.emuName!!
        var workspace = PathUtils2.getWorkspacePath()
        workspace = workspace.replace(SP2Utils.getRootDir() + '/', "")

        return "$workspace/$emuName/$gameId"
    }

    /**
     * Slot 0 is labelled with the quick-save string, and any other slot gets the archive string
     * followed by its number, so slot 3 becomes the archive label plus "3".
     */
    override fun listSaveStates(): Any? {
        val list = RetroRunnerInterOp.getSaveStates(ActivityUtils.getTopActivity())
        return list.map { s ->
            val slot = if (s.slot == 0) {
                StringUtils.getString(R.string.xj_quick_save)
            } else {
                StringUtils.getString(R.string.xj_archive) + s.slot
            }
            GameStateInfo2(s.savePath, s.screenshotPath, s.lastModifyTime, slot = s.slot, name = slot)
        }
    }

    override suspend fun startGame(game: DlGame, coreName: String?, archivePath: String?) {
        logger.log(Log.INFO, "start game. ${game.gameId}, archivePath: $archivePath, emuCore: $coreName")
        logger.log(Log.INFO, "start game. ${GsonUtils.toJson(game)}")
        val gameFile = Game2Utils.getGameFilePath(game)
        logger.log(Log.INFO, "start game. gameFile. $gameFile")

        val emuId = game.emuId!!
        val gameId = game.gameId

        // Becomes true if any of the five mapping files for device ids 0 through 4 passes the
        // check below.
        var hasMapping = false
        // Log every existing per-controller key mapping file as a table
        for (deviceId in 0..4) {
            val mappingFile = XJUtils2.getKeyMappingFile(emuId, deviceId, gameId)

            if (FileUtils.r(mappingFile)) {
                XJUtils2.logger.log(Log.INFO, "mapping file ${mappingFile.absolutePath}")
                // The border segment widths match the padded columns: 3 characters for a key code
                // and 14 for a key name.
                val topLine = "┌ ${"─".repeat(3)}─${"─".repeat(14)}──${"─".repeat(3)}─${"─".repeat(14)}"
                XJUtils2.logger.log(Log.INFO, topLine)
                val lines = FileIOUtils.readFile2List(mappingFile)
                lines.forEach {
                    val kvs = it.split("=")
                    // Lines that do not split into exactly two parts on '=' are skipped. A side
                    // that is not an integer makes toInt throw, which aborts startGame.
                    if (kvs.size == 2) {
                        val key = kvs[0].trim().toInt()
                        val value = kvs[1].trim().toInt()

                        val keyName = XJUtils2.getKeyName(key)
                        val valueName = XJUtils2.getKeyName(value)
                        // Pads each column to a fixed width, so key 7 becomes "7" plus two spaces.
                        // A code longer than 3 digits or a name longer than 14 characters gives
                        // repeat a negative count, which throws IllegalArgumentException.
                        val keyText = "$key${" ".repeat(3 - key.toString().length)}"
                        val keyNameText = "$keyName${" ".repeat(14 - keyName.length)}"
                        val valueText = "$value${" ".repeat(3 - value.toString().length)}"
                        val valueNameText = "$valueName${" ".repeat(14 - valueName.length)}"
                        XJUtils2.logger.log(Log.INFO, "│ $keyText $keyNameText <- $valueText $valueNameText ")
                    }
                }
                val bottomLine = "└ ${"─".repeat(3)}─${"─".repeat(14)}──${"─".repeat(3)}─${"─".repeat(14)}"
                XJUtils2.logger.log(Log.INFO, bottomLine)

                hasMapping = true
            }
        }

        if (!hasMapping) XJUtils2.logger.log(Log.INFO, "use default mapping")

        // Paths is initialised only while no workspace is set, so it is not initialised again on
        // repeat launches.
        if (Paths.getWorkspace() == null) Paths.Init(Utils.getApp())

        val launcher =
            Launcher(Utils.getApp())
                .withContent(gameFile)
                .withExternalMenuActivity("com.valranex.dralanix.activities.GameMenuAutoSizeActivity")
                .withFixedArch(PathUtils2.fixedArch)
                .withTvMode(true)
                .withCarMode(false)
                .withPlatform(game.emuShortName)
                .withLanguage(XJUtils2.getLanguage())

        val setting = ConfigMerger.getMergedConfig(game.emuId, game.emuCore, game.gameId, key = "emu", detailType = EmuSetting::class.java)
        // A screenOrientation of -1 leaves the launcher's own orientation in place.
        if (setting.screenOrientation != -1) {
            launcher.withOrientation(setting.screenOrientation)
        }

        // Drops sprites whose value or original is null or whose original has no keys, so only
        // usable macro definitions reach the launcher.
        val defaultKeySprites = CoreHelper.getKeySprites(game.gameId)
            .filter { !it.value?.original?.keys.isNullOrEmpty() }
        val validKeySprites = defaultKeySprites
            .mapNotNull { it.value?.original }
        if (validKeySprites.isNotEmpty()) {
            logger.log(Log.INFO, "sprites. ${Gson().toJson(validKeySprites)}")
            launcher.withMacroKeys(ArrayList(validKeySprites))
        }
        val keyTurbo = ConfigMerger.getMergedConfig(key = "turbo", detailType = KeyTurbo2::class.java, gameId = game.gameId)
        // Each enabled key string is parsed to an Int and becomes a KeyTurbo that triggers itself,
        // using the configured down and up intervals. A disabled config, a null key list or an
        // empty key list yields no turbo keys.
        val defaultKeyTurbo =
            if (keyTurbo.enable && keyTurbo.enableKeys?.isNotEmpty() == true) {
                keyTurbo.enableKeys!!.map {
                    val k = it.toInt()
                    KeyTurbo().apply {
                        keyValue = k
                        triggerKey = k
                        toDownInterval = keyTurbo.toDown
                        toUpInterval = keyTurbo.toUp
                    }
                }
            } else {
                emptyList()
            }
        if (!defaultKeyTurbo.isEmpty()) {
            logger.log(Log.INFO, "turbo keys. ${Gson().toJson(defaultKeyTurbo)}")
            launcher.withTurboKeys(ArrayList(defaultKeyTurbo))
        }

        // - PSP
        // - PS
        if (game.emuId == Emu.PSP.id) {
            // Both PSP and PS get the same 18000 interval, while other platforms keep the
            // launcher's default.
            launcher.withCounterCallbackInterval(18000)
        } else if (game.emuId == Emu.PS.id) {
            launcher.withCounterCallbackInterval(18000)
        }

        val ports = JoyStickManager2.getPorts()
        logger.log(Log.INFO, "start game. ports. $ports")

        // Ports are passed only when the joystick manager reports at least one.
        if (!ports.isEmpty())
            launcher.withPorts(ports)

        // A non-null archivePath makes the launcher start from that save state instead of a fresh
        // boot.
        if (archivePath != null) {
            launcher.withState(archivePath)
            logger.log(Log.DEBUG, "withState: $archivePath")
        }

        val finalCore: String?
        if (coreName == null) {
            val emu = Emu.fromId(game.emuId)!!
            val emuName = emu.emuName.lowercase()
            finalCore = Launcher.getDefaultCoreName(emuName)
        } else {
            finalCore = coreName
        }
        launcher.withCore(finalCore)

        var activity = ActivityUtils.getTopActivity()
        var iBase: IBase? = null
        // iBase stays null when the top activity does not implement IBase, and it is passed on as
        // null.
        if (activity is IBase) {
            iBase = activity
            val msg = StringUtils.getString(R.string.xj_starting)
            iBase.showLoading(msg)
        }

        // startGame returns after this call, and the outcome is handled by GameLaunchCallback with
        // the launcher, core, game and archive path it receives.
        launcher.start(
            GameLaunchCallback(iBase, this, gameFile, finalCore, launcher, game, archivePath),
        )
    }
}
