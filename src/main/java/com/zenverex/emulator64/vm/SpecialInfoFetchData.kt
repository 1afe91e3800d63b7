/*
 * Loads one page of games for specialId from the v1 service. It stores the total on
 * SpecialInfoViewModel, or 1 when the count is missing, and returns gamelist unchanged.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.getV1Service

internal class SpecialInfoFetchData(private val specialId: String, private val viewModel: SpecialInfoViewModel) : suspend (Int, Int) -> List<IGameInfo> {

    override suspend fun invoke(page: Int, pageSize: Int): List<IGameInfo> {
        val resp = getV1Service().specialInfo(
            specialId,
            page,
            pageSize
        )
        viewModel.totalCount = resp.count ?: 1
        return resp.gamelist
    }
}
