/*
 * Fetches one page of the game list for GamesViewModel's paging, reading the current query from
 * paramFlow. Each response also refills the view model's category, emulator and language groups,
 * adds one to pageLiveData and stores the total count.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.getV1Service

internal class GamesFetchData(private val viewModel: GamesViewModel) : suspend (Int, Int) -> List<IGameInfo> {

    override suspend fun invoke(page: Int, pageSize: Int): List<IGameInfo> {
        val param = viewModel.paramFlow.value
        val map = param.map
        // When param.map is set, the request uses only the map, so page and pageSize are not sent.
        val resp = if (map != null) getV1Service().gameList(map) else getV1Service().gameList(
            param.lang,
            param.categoryId,
            param.emuType,
            param.orderBy,
            param.emuId,
            param.rank,
            page,
            pageSize,
            param.classifyId,
            param.keyword,
            param.carfree,
            param.ucpinyin,
            null
        )
        // Each page replaces the group lists rather than adding to them, and a null group empties
        // its list.
        resp.categorygroup.let {
            viewModel.categoryGroups.clear()
            viewModel.categoryGroups.addAll(it ?: emptyList())
        }
        resp.emulatorgroup.let {
            viewModel.emulatorGroups.clear()
            viewModel.emulatorGroups.addAll(it ?: emptyList())
        }
        resp.languagegroup.let {
            viewModel.languageGroups.clear()
            viewModel.languageGroups.addAll(it ?: emptyList())
        }
        viewModel.pageLiveData.value = viewModel.pageLiveData.value?.plus(1)
        viewModel.totalCount = resp.count ?: 1
        // needFilter is read again from paramFlow, not from param, and filtering can leave a page
        // shorter than pageSize or empty.
        return resp.gamelist.filter {
            !viewModel.paramFlow.value.needFilter || it.emuId in viewModel.filterEmuIds
        }
    }
}
