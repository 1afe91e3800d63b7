package com.valranex.common.channel

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.view.TvTabLayout

/**
 * The channel's app: its emulator groups, main tabs and pages, and how games are started. The
 * members with bodies are the names some callers use for the implemented ones.
 */
interface IChannelApp {
    /** The emulators the channel offers, in groups (one home-page tile per group). */
    fun getChannelList(): List<List<Emu>>

    fun createTabs(tabLayout: TvTabLayout): List<TabLayout.Tab>

    fun createPagerAdapter(activity: FragmentActivity): FragmentStateAdapter

    /**
     * Starts [game] (already in the library) with the core [emuCore] from the save state at
     * [archivePath] (null: a fresh start); [onSuccess] runs once it was started.
     */
    fun startGameDownload(game: DlGame, emuCore: String, archivePath: String, onSuccess: (() -> Unit)?)

    /**
     * Starts the game [gameId] (asking for the storage permission first): with the core [emuCore]
     * (null: the game's core, or the user picks one), from the save state at [archivePath] (null:
     * a fresh start). A game that is not downloaded yet is offered for download.
     */
    fun launchGame(
        gameId: String,
        emuCore: String? = null,
        archivePath: String? = null,
        extractGame: Boolean = false,
        block: (() -> Unit)? = null
    )

    /** Shows the game's details / download prompt. */
    fun showGameInfo(game: IGameInfo)

    /** The channel's id: the path of its game-list file. */
    fun getChannelId(): String

    /** Starts the game [gameId], downloading it first when it is not in the library. */
    fun startGameDownload(gameId: String, emuCore: String? = null, gameName: String? = null, onSuccess: (() -> Unit)? = null) =
        launchGame(gameId, emuCore, null, false, onSuccess)

    fun emuGroups(): List<List<Emu>> = getChannelList()

    fun getEmuGroups(): List<List<Emu>> = getChannelList()

    fun supportedEmuGroups(): List<Array<Emu>> = getChannelList().map { it.toTypedArray() }

    /** Where the channel keeps the JSON list of the library's games. */
    fun gameListPath(): String = getChannelId()

    /** Offers [game] for download again (after its files went missing). */
    fun saveGame(game: DlGame) = showGameInfo(game)

    /** The channel's start-up work (none by default). */
    fun init() {
    }
}
