package com.valranex.common.channel

import android.content.Context
import com.valranex.common.Emu
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.entities.GameStateInfo2

/**
 * The emulator core of the channel: emulators, cores, cheats and save states of the running
 * game. The members with bodies are the names some callers use for the implemented ones.
 */
interface IChannelCore {
    /** Stores a changed cheat in the runner; false when it failed. */
    suspend fun updateCheat(context: Context, cheat: Cheat2): Boolean

    /** The emulator that starts games of emulator id [type]. */
    fun getEmulator(type: Int?): Emulator

    /** Prepares the in-game process (paths, events, lifecycle callbacks). */
    fun initInGameProcess(context: Context)

    fun isNeedUpgrade(): Boolean

    /** The default core of the platform [emuName] (lower-case platform key), null when none. */
    fun getCoreName(emuName: String?): String?

    /** Refreshes the list of cores (downloaded at most once a day). */
    suspend fun initCoreInfo()

    fun getLangName(filename: String): String

    suspend fun getEmulatorConfig(type: Int, gameId: String?): Any?

    /** Adds a cheat to the runner; returns its id, -1 when it failed. */
    suspend fun addCheat(context: Context, cheat: Cheat2): Long

    /** The catalogue's cheats of an arcade game, with their options. */
    suspend fun getFbneoCheats(context: Context, gameId: String, emuCore: String): List<CheatWithOption>

    /** Converts a cheat code typed by the user into the runner's format for [emu]. */
    suspend fun convertCheatCode(emu: Emu, code: String): String

    /** Where the files of [gameId] live (emulator id [type]). */
    fun getGamePath(gameId: String, type: Int): String

    fun isReady(): Boolean

    fun isLoggedIn(): Boolean

    /** Called once the storage permission is granted. */
    suspend fun fireStorageGranted()

    /** True when [emuCore] is one of the cores of the platform [emuName]. */
    fun isCoreSupported(emuName: String, emuCore: String): Boolean

    suspend fun removeCheat(context: Context, cheat: Cheat2)

    /** The cheats the runner holds for the running game. */
    suspend fun getCheats(context: Context, gameId: String?, emuCore: String?): List<Cheat2>

    /** The save states of a game file for a core. */
    fun getGameStates(gamePath: String, gameName: String?, emuCore: String): List<GameStateInfo2>

    /** Sets the value of an arcade cheat key; false when it failed. */
    fun setArcadeCheat(context: Context, key: String, value: Int): Boolean

    /** The cores of the platform [platform]. */
    fun getCoreInfos(platform: String?): List<CoreInfo2>

    /** The cheat keys the running arcade game offers. */
    fun getArcadeCheatKeys(context: Context): List<String>

    fun findEmulator(emuId: Int?): Emulator = getEmulator(emuId)

    suspend fun fetchUserInfo(): Any? = initCoreInfo()

    suspend fun onStorageReady() = fireStorageGranted()

    suspend fun load() = fireStorageGranted()

    suspend fun uploadArchive(context: Context, gameId: String?, emuCore: String?): List<Cheat2> =
        getCheats(context, gameId, emuCore)

    /** The save states of the running game of emulator [emuId]. */
    fun loadArchive(emuId: Int, gamePath: String): List<GameStateInfo2> = getEmulator(emuId).getStateInfos()

    suspend fun startEmulator(emu: Emu, code: String): String = convertCheatCode(emu, code)

    fun listArchives(platform: String?): List<CoreInfo2> = getCoreInfos(platform)

    fun coreList(platform: String?): List<CoreInfo2> = getCoreInfos(platform)

    fun filterByEmu(platform: String?): List<CoreInfo2> = getCoreInfos(platform)

    fun listGames(context: Context): List<String> = getArcadeCheatKeys(context)

    fun listCheats(gamePath: String, gameName: String?, emuCore: String): List<GameStateInfo2> =
        getGameStates(gamePath, gameName, emuCore)

    suspend fun downloadFile(context: Context, gameId: String, emuCore: String?): List<CheatWithOption> =
        getFbneoCheats(context, gameId, emuCore.orEmpty())

    suspend fun applyCheat(context: Context, cheat: Cheat2): Boolean = updateCheat(context, cheat)

    suspend fun enableCheat(context: Context, cheat: Cheat2) = removeCheat(context, cheat)

    suspend fun deleteCheat(context: Context, cheat: Cheat2): Long = addCheat(context, cheat)

    fun checkPermission(context: Context, key: String, value: Int): Boolean = setArcadeCheat(context, key, value)

    fun checkSign(emuName: String, emuCore: String): Boolean = isCoreSupported(emuName, emuCore)

    /** The default core of a platform. */
    fun resolveLocal(platform: String?): String? = getCoreName(platform)

    fun gameFileName(gameId: String, emuId: Int): String = getGamePath(gameId, emuId)

    /** Where the core file [fileName] is installed. */
    fun resolvePath(fileName: String): String = getLangName(fileName)

    /** Whether the channel offers the local-import feature. */
    fun isFeatureOpen(): Boolean = isReady()

    /** Whether screens show only the emulator, not the core name. */
    fun hideCoreName(): Boolean = false

    /** This build runs on a TV: the core is launched in TV mode and key mapping is editable. */
    fun isTv(): Boolean = true
}
