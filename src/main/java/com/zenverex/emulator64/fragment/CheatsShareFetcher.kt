/*
 * Loads one page of shared cheats for the fragment's game and marks the ones already stored
 * locally. It reads the local cheats for the game and core and keeps those from the share list. It
 * then fetches the remote page and attaches the matching local entry to each item.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.Cheat2
import com.valranex.common.entities.CheatResp
import com.valranex.common.utils.ChannelUtils

internal class CheatsShareFetcher(
    private val fragment: CheatsShareFragment
) : suspend (Int, Int) -> List<CheatResp> {
    override suspend fun invoke(page: Int, pageSize: Int): List<CheatResp> {
        val cheat2List = ChannelUtils.channelCore.getCheats(
            fragment.requireActivity(),
            fragment.getGame().gameId,
            fragment.getGame().emuCore
        )
        // only cheats that came from the share list carry a positive sid
        val localCheats = ArrayList<Cheat2>()
        cheat2List.forEach {
            if (it.sid > 0) {
                localCheats.add(it)
            }
        }
        return (ChannelUtils.channelHttp.getCheatList(
            fragment.getGame().gameId,
            null,
            null,
            fragment.getGame().emuCore!!,
            null,
            page,
            pageSize,
            null
        ).data as List<CheatResp>?)?.map {
            // Items match when a local sid equals the item id converted to Int; an item with no
            // match gets a null cheat, which the fragment treats as not yet added.
            it.cheat = localCheats.firstOrNull { cheat2 -> cheat2.sid == it.id.toInt() }
            it
        } ?: emptyList()
    }
}
