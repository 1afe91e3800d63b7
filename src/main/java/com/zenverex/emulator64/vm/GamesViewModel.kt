/*
 * Holds state for the paged game list. GamesFetchData reads its query from paramFlow and fills the
 * three group lists and pageLiveData as pages load, and pagingData serves pages of 30.
 */
package com.zenverex.emulator64.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.Classify
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.v1.HttpGameListParam
import com.zenverex.emulator64.adapter.ValueSupplier
import kotlinx.coroutines.flow.MutableStateFlow

class GamesViewModel : BaseViewModel() {

    val paramFlow = MutableStateFlow(HttpGameListParam())
    /**
     * Starts at 0 and goes up by one for each page fetched.
     */
    val pageLiveData = MutableLiveData(0)
    val categoryGroups = arrayListOf<Classify>()
    val emulatorGroups = arrayListOf<Classify>()
    val languageGroups = arrayListOf<Classify>()
    /**
     * Built once, on first access, from ValueSupplier(15); GamesFetchData reads it only when
     * needFilter is true.
     */
    val filterEmuIds by lazy { ValueSupplier(15).invoke() as List<Int> }

    fun pagingData() = Pager(PagingConfig(pageSize = 30, initialLoadSize = 30), pagingSourceFactory = { ViewModelPagingFactory(1, this).invoke() as PagingSource<Int, IGameInfo> }).flow.cachedIn(viewModelScope)
}
