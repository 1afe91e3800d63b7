/*
 * Loads one page of help items for a category and classifyId from the v1 service. It stores the
 * total on HelpViewModel, or 1 when the count is missing, and returns an empty list when data is
 * null.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.entities.v1.HelpItem
import com.valranex.common.inet.getV1Service

internal class HelpFetchData(private val category: String, private val classifyId: Int, private val viewModel: HelpViewModel) : suspend (Int, Int) -> List<HelpItem> {

    override suspend fun invoke(page: Int, pageSize: Int): List<HelpItem> {
        val resp = getV1Service().courseList(
            category,
            classifyId,
            page,
            pageSize
        )
        viewModel.totalCount = resp.count ?: 1
        return resp.data.orEmpty()
    }
}
