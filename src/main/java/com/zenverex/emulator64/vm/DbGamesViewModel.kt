/*
 * Supplies paged DlGame rows, 20 per page, and holds a GamePagingParam in paramFlow for callers to
 * update.
 */
package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.valranex.common.base.BaseViewModel
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.v1.GamePagingParam
import kotlinx.coroutines.flow.MutableStateFlow

class DbGamesViewModel : BaseViewModel() {

    val paramFlow = MutableStateFlow(GamePagingParam())

    /**
     * Each call builds a separate Pager and cache, and Pager calls the factory again for every new
     * PagingSource.
     */
    fun pagingData() = Pager(PagingConfig(pageSize = 20, initialLoadSize = 20), pagingSourceFactory = { ViewModelPagingFactory(3, this).invoke() as PagingSource<Int, DlGame> }).flow.cachedIn(viewModelScope)
}
