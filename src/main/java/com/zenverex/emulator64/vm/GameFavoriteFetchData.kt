/*
 * Loads one page of favorite games from the v1 service for paging. It stores the reported total on
 * the view model, or 1 when the count is missing, and returns an empty list when gamelist is null.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.getV1Service

internal class GameFavoriteFetchData(private val viewModel: GameFavoriteViewModel) : suspend (Int, Int) -> List<IGameInfo> {

    override suspend fun invoke(page: Int, pageSize: Int): List<IGameInfo> {
        val resp = getV1Service().favoriteList(
            null,
            1,
            page,
            pageSize
        )
        viewModel.totalCount = resp.count ?: 1
        return resp.gamelist.orEmpty()
    }
}
