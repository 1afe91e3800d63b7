/*
 * Suspending request that sends a "bad" vote for one cheat. The vote is keyed by the cheat's id
 * and the fragment's game id, and the server response is returned unchanged.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheatResp
import com.valranex.common.utils.ChannelUtils

internal class CheatBadRequest(
    private val resp: CheatResp,
    private val fragment: CheatsShareFragment
) : suspend () -> BaseResp<out Any> {
    override suspend fun invoke(): BaseResp<out Any> {
        return ChannelUtils.channelHttp.voteCheat(resp.id, fragment.getGame().gameId, "bad")
    }
}
