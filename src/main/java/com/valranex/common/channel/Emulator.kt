package com.valranex.common.channel

import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStateInfo2

/**
 * An emulator (or the APK "emulator") that starts games of one platform. running is true while a
 * game it started is running.
 */
abstract class Emulator {
    open var running: Boolean = false

    /** Where the files of [gameId] live, relative to the storage root. */
    abstract fun getGamePath(gameId: String): String

    /** Extra data of this emulator for the screens that show it (none by default). */
    open val extras: Any
        get() = Unit

    /**
     * Starts [game] with the core [emuCore] (null: the platform's default core), from the save
     * state at [archivePath] when it is not null.
     */
    open suspend fun startGame(game: DlGame, emuCore: String?, archivePath: String?) {
    }

    /** The save states of the running game, as the emulator lists them (none by default). */
    open fun listSaveStates(): Any? = null

    /** The save states of the running game. */
    open fun getStateInfos(): List<GameStateInfo2> = emptyList()

    /** This emulator's settings (none by default). */
    open fun getConfig(): Any? = null

    /** Launches [game]: marks the emulator running and starts the game. */
    suspend fun launch(game: DlGame, emuCore: String?, launchArgs: String?) {
        running = true
        startGame(game, emuCore, launchArgs)
    }
}
