package com.valranex.common.channel

import android.content.Context
import com.valranex.common.Emu
import com.valranex.common.db.table.Cheat2

/**
 * Most suspend methods return Any?, so success or failure must be read from the concrete value an
 * implementation returns.
 */
interface IChannelCore {
    fun init(context: Context)

    suspend fun downloadFile(context: Context, url: String, path: String): Any?

    suspend fun refreshSession(): Any?

    fun findEmulator(emuId: Int?): Emulator

    suspend fun fetchUserInfo(): Any?

    fun isReady(): Boolean

    fun isLoggedIn(): Boolean

    fun isVip(): Boolean

    suspend fun uploadArchive(context: Context, rom: String, saveDir: String): Any?

    suspend fun loadArchive(emuId: Int, path: String): Any?

    suspend fun startEmulator(emu: Emu, saveDir: String): Any?

    fun listArchives(saveDir: String): List<Any>

    fun listGames(context: Context): List<Any>

    /**
     * rawValue arrives as text rather than a number; fractionDigits sets how many decimal places
     * the result keeps.
     */
    fun formatSize(rawValue: String, fractionDigits: Int): String

    fun listCheats(name: String, emuCore: String, gameId: String): List<Any>

    suspend fun applyCheat(context: Context, cheat: Cheat2): Any?

    suspend fun enableCheat(context: Context, cheat: Cheat2): Any?

    suspend fun deleteCheat(context: Context, cheat: Cheat2): Any?

    fun checkPermission(context: Context, permission: String, requestCode: Int): Boolean

    /**
     * The Boolean result is the only outcome reported for the two paths.
     */
    fun checkSign(encPath: String, path: String): Boolean

    fun resolveLocal(file: String): String

    fun getLangName(forName: String): String
}
