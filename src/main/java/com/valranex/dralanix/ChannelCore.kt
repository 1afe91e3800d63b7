/*
 * Implements the IChannelCore service, registered through AutoService, by passing cheat, emulator,
 * core-info and save-state requests on to RetroRunnerInterOp and the libemucore helpers. Cheats
 * are handed over as Cheat2 rows, converted by toRetroCheat, and getCheats converts them back.
 * initCoreInfo keeps c_info.xml in the files directory: it is first copied from assets, then
 * replaced by a downloaded copy when the file is more than a day old. fireStorageGranted calls
 * Paths.Init before it first reads coreInfoPath, because that path is built from
 * Paths.getFilesDir().
 */
package com.valranex.dralanix

import android.content.Context
import android.util.Log
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.channel.Emulator
import com.valranex.common.channel.IChannelCore
import com.valranex.common.db.instance
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatOption2
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.loggerFor
import com.valranex.common.inet.XjHttp
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.emulators.ArcadeEmulator
import com.valranex.dralanix.emulators.CommonEmulator
import com.valranex.dralanix.utils.CoreLifecycleCallback
import com.google.auto.service.AutoService
import com.zenverex.libemucore.CheatUtils
import com.zenverex.libemucore.CoreUtils
import com.zenverex.libemucore.EmuEvents
import com.zenverex.libemucore.GameUtils
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths
import com.zenverex.tv64.R
import java.io.File
import java.io.StringReader
import java.util.Date
import java.util.concurrent.TimeUnit
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

@AutoService(IChannelCore::class)
class ChannelCore : IChannelCore {

    /**
     * The path is built on first access, so the first read must come after Paths.Init;
     * coreInfoPath reads its value through this Lazy.
     */
    val coreInfoPathLazy = lazy {
        File(Paths.getFilesDir(), "c_info.xml").absolutePath
    }
    val coreInfoPath by coreInfoPathLazy

    /**
     * 生命周期回调
     */
    val lifecycleCallbackLazy = lazy {
        // The lazy delegate creates a single callback instance, which initInGameProcess registers
        // with ActivityUtils.
        CoreLifecycleCallback()
    }

    companion object {
        /**
         * A Cheat2 is enabled only when its flags are above 0, so 0 and negative flags both give a
         * disabled cheat. sid becomes the cheat's user tag, which getCheats reads back as sid.
         */
        @JvmStatic
        fun toRetroCheat(cheat: Cheat2): Cheat {
            return Cheat(
                cheat.code,
                cheat.description,
                cheat.id,
                cheat.flags > 0,
                cheat.sid
            )
        }
    }

    override suspend fun updateCheat(context: Context, cheat: Cheat2): Boolean {
        val retroCheat = toRetroCheat(cheat)
        // The result is true for any return value except -1.
        val updated = RetroRunnerInterOp.updateCheat(context, retroCheat) != -1
        // the cheat code is masked before logging
        retroCheat.code = "***"
        // The code is masked only after the runner has been called, so the runner receives the
        // real code and only the log sees "***".
        loggerFor().log(
            Log.INFO,
            "upCheat($updated) called with: cheat2 = " + GsonUtils.getGson().toJson(retroCheat)
        )
        return updated
    }

    override fun getEmulator(type: Int?): Emulator {
        // A null type does not match the arcade id, so it reaches type!! and throws
        // NullPointerException.
        return if (type == Emu.ARCADE.id) {
            ArcadeEmulator(Emu.ARCADE.id)
        } else {
            CommonEmulator(type!!)
        }
    }

    override fun initInGameProcess(context: Context) {
        loggerFor().log(Log.INFO, "initInGameProcess. lorlaro")
        Paths.Init(context)
        // Each emulator event starts a new InGameProcessTask on the IO pool. That task records
        // play time, then broadcasts to the main process and kills this process.
        EmuEvents.setOnEmuEventListener {
            ThreadUtils.executeByIo(InGameProcessTask())
        }
        ActivityUtils.addActivityLifecycleCallbacks(lifecycleCallbackLazy.value)
    }

    override fun isNeedUpgrade(): Boolean {
        return false
    }

    override fun getCoreName(emuName: String?): String? {
        return Launcher.getDefaultCoreName(emuName)
    }

    override suspend fun initCoreInfo() {
        val file = FileUtils.getFileByPath(coreInfoPath)
        // lastModified is read before the asset copy. For a file copied just now it is -1, so
        // expiration is -1 + 86,400,000 ms, a time long past, and a download is attempted at once.
        val lastModified = if (file == null || !file.exists()) -1L else file.lastModified()
        if (!FileUtils.isFileExists(coreInfoPath)) {
            ResourceUtils.copyFileFromAssets("c_info.xml", coreInfoPath)
        }
        // 一天后过期
        val expiration = lastModified + TimeUnit.DAYS.toMillis(1)
        val fileLength = FileUtils.getLength(coreInfoPath)
        // The cached file is kept only while it is less than a day old and not empty.
        if (System.currentTimeMillis() < expiration && fileLength > 0) {
            val format = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(expiration))
            loggerFor().log(Log.INFO, "info file is use cache. expiration time $format($fileLength)")
            return
        }

        // If the download is empty, the method logs a warning and leaves the existing file in
        // place.
        val content = XJUtils2.initCInfoFile()
        if (content.length > 0) {
            // the downloaded content must be a complete, parseable XML document
            try {
                val parser = XmlPullParserFactory.newInstance().newPullParser()
                parser.setInput(StringReader(content))
                // The loop pulls every event up to END_DOCUMENT; any parse exception returns
                // early, before the write, so the old file is kept.
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    parser.next()
                }
            } catch (e: Exception) {
                loggerFor().log(Log.WARN, "invalid c_info.xml file. $content")
                return
            }
            // The file is overwritten, not appended to, and the write also resets lastModified,
            // which starts a new one-day cache window.
            FileIOUtils.writeFileFromString(FileUtils.getFileByPath(coreInfoPath), content, false)
            loggerFor().log(Log.INFO, "init core info success. $coreInfoPath(${content.length})")
            return
        }
        loggerFor().log(Log.WARN, "invalid c_info.xml file. $content")
    }

    override fun getLangName(filename: String): String {
        // For example, "foo" resolves to the core path of "libfoo.so".
        return Paths.getPathForCore("lib$filename.so")
    }

    override suspend fun getEmulatorConfig(type: Int, gameId: String?): Any? {
        return getEmulator(type).getConfig()
    }

    override suspend fun addCheat(context: Context, cheat: Cheat2): Long {
        val retroCheat = toRetroCheat(cheat)
        // toRetroCheat is called a second time here, so the masking below changes only the copy
        // that is logged.
        val addCheat = RetroRunnerInterOp.addCheat(context, toRetroCheat(cheat))
        // the cheat code is masked before logging
        retroCheat.code = "***"
        loggerFor().log(
            Log.INFO,
            "addCheat($addCheat) called with: cheat2 = " + GsonUtils.getGson().toJson(retroCheat)
        )
        return addCheat
    }

    override suspend fun getFbneoCheats(context: Context, gameId: String, emuCore: String): List<CheatWithOption> {
        // The last argument is 1 only when emuCore is "fbneo" and null for any other core.
        val resp = ChannelUtils.channelHttp.getCheats(
            gameId, null, null, emuCore, null, 1, 1000,
            if (emuCore == "fbneo") 1 else null
        )
        // A response with no data gives an empty list.
        val data = resp.data ?: return emptyList()
        return data.map { cheatResp ->
            // a locally stored cheat takes precedence over the remote one
            val cheat = instance.cheatDao().findById(cheatResp.id.toInt())
                ?: Cheat2(
                    cheatResp.id.toLong(),
                    cheatResp.codeStr,
                    cheatResp.name,
                    0,
                    sid = -99,
                    gameId = gameId,
                    emuCore = emuCore
                )
            // Option keys are parsed with toInt, so a key that is not numeric throws
            // NumberFormatException. The options are built with cheatId 0.
            val options = cheatResp.cheatOptions?.map { option ->
                CheatOption2(cheatId = 0L, value = option.key.toInt(), desc = option.keyName)
            } ?: emptyList()
            CheatWithOption(cheat, options)
        }
    }

    override suspend fun convertCheatCode(emu: Emu, code: String): String {
        // Only SFC, FC and GBA codes are converted; codes for any other emulator are returned
        // unchanged.
        return when (emu) {
            Emu.SFC -> CheatUtils.convertSFCCode(code)
            Emu.FC -> CheatUtils.convertFCCode(code)
            Emu.GBA -> CheatUtils.convertGBACode(code)
            else -> code
        }
    }

    override fun getGamePath(gameId: String, type: Int): String {
        return getEmulator(type).getGamePath(gameId)
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun isLoggedIn(): Boolean {
        return true
    }

    override suspend fun fireStorageGranted() {
        loggerFor().log(Log.INFO, "fireStorageGranted. lorlaro")
        val application = Utils.getApp()
        Paths.Init(application)
        CoreUtils.setCoreInfoMetaFileCachePath(application, coreInfoPath)
        // The base URL is joined to "files/emulatorfile/" with no separator, so it has to end with
        // a slash.
        XjHttp.baseUrlOverride?.let { CoreUtils.coreDownloadBaseUrl = "${it}files/emulatorfile/" }
    }

    override fun isCoreSupported(emuName: String, emuCore: String): Boolean {
        // The check matches emuCore against every core listed for that platform.
        return getCoreInfos(emuName).any { it.emuCore == emuCore }
    }

    override suspend fun removeCheat(context: Context, cheat: Cheat2) {
        RetroRunnerInterOp.removeCheat(context, toRetroCheat(cheat))
    }

    override suspend fun getCheats(context: Context, gameId: String?, emuCore: String?): List<Cheat2> {
        // The runner's enabled flag becomes flags 1 or 0, so a flags value such as 3 comes back as
        // 1. A null gameId or emuCore throws at the non-null assertion.
        return RetroRunnerInterOp.getCheats(context).map { cheat ->
            Cheat2(
                cheat.id,
                cheat.code,
                cheat.description,
                if (cheat.enabled) 1 else 0,
                sid = cheat.userTag,
                gameId = gameId!!,
                emuCore = emuCore!!
            )
        }
    }

    override fun getGameStates(gamePath: String, gameName: String?, emuCore: String): List<GameStateInfo2> {
        val statesForGame = GameUtils.getStatesForGame(gamePath, gameName, emuCore)
        // Auto-archive titles are numbered by slot: slot 102 gets suffix 2. Other non-zero slots
        // use the slot number itself.
        return statesForGame!!.map { info ->
            val slot = info.slot
            // Slot 0 is the quick save; slots 100 to 105 get the suffixes 0 to 5. If GameUtils
            // returns null, statesForGame!! throws.
            val title = if (slot == 0) {
                StringUtils.getString(R.string.xj_quick_save, null)
            } else if (slot in 100..105) {
                StringUtils.getString(R.string.xj_auto_archive, null) + (slot - 100)
            } else {
                StringUtils.getString(R.string.xj_archive, null) + info.slot
            }
            GameStateInfo2(info.path, info.screenshot, info.modifyTime, info.size, info.slot, title)
        }
    }

    override fun setArcadeCheat(context: Context, key: String, value: Int): Boolean {
        loggerFor().log(Log.INFO, "setArcadeCheat() called with: key = $key, value = $value")
        return RetroRunnerInterOp.setArcadeCheat(context, key, value)
    }

    override fun getCoreInfos(platform: String?): List<CoreInfo2> {
        // fileName is copied into two positions of CoreInfo2, and three positions are left null.
        return CoreUtils.getCoreInfosByPlatform(platform).map { info ->
            CoreInfo2(
                info.version,
                info.name,
                null,
                info.description,
                info.icon,
                info.xjCategory,
                info.fileName,
                null,
                null,
                info.fileName,
                info.retroFileName
            )
        }
    }

    override fun getArcadeCheatKeys(context: Context): List<String> {
        // A null key list from the runner becomes an empty list.
        return RetroRunnerInterOp.getArcadeCheatKeys(context) ?: emptyList()
    }
}
