package com.valranex.common.base

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Pages numbered from 1; fetch(page, pageSize) loads one page. A page shorter than the requested
 * size is the last one.
 */
class BasePagingSource<T : Any>(private val fetch: suspend (page: Int, pageSize: Int) -> List<T>) :
    PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val offset = params.key ?: 0
        val page = offset / params.loadSize + 1
        return try {
            val items = fetch(page, params.loadSize)
            LoadResult.Page(
                data = items,
                prevKey = if (offset > 0) offset - params.loadSize else null,
                nextKey = if (items.isEmpty() || items.size < params.loadSize) null else offset + items.size
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
