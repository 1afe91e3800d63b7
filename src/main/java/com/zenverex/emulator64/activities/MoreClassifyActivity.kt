/*
 * Shows every emulator from Emu.getEmuList() as a grid with icon, short name and a description.
 * Five emulators get fixed English descriptions from descMap, and the rest use fullName. Paging is
 * off and totalCount is set to the list size. Item clicks are debounced by 500 ms and go to
 * ActionClickListener(4, adapter).
 */
package com.zenverex.emulator64.activities

import androidx.annotation.DrawableRes
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.Emu
import com.valranex.common.base.BaseViewModel
import com.zenverex.emulator64.adapter.EmuTypeAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.tv64.R

class MoreClassifyActivity : BaseRecyclerViewActivity<BaseViewModel>() {

    /**
     * One grid entry; resId must be a drawable resource.
     */
    data class MoreClassify(
        @param:DrawableRes @field:DrawableRes val resId: Int, 
        val emuName: String, 
        val emuId: Int, 
        val emuDesc: String
    )
    
    private val emuList by lazy { Emu.getEmuList() }
    
    override fun onAfterCreate() {
        super.onAfterCreate()

        binding.tb.title = getString(R.string.xj_more_categories)
        // Paging is off, so the whole list is built in memory at once.
        pagingEnabled = false
        
        val descMap = mapOf(
            Emu.NDS.id          to "Nintendo DS",
            Emu.WSC.id          to "Wonderswan Color",
            Emu.MAME.id         to "Multiple Arcade Machine Emulator",
            Emu.MAME_PLUS.id    to "MAME Enhanced Version",
            Emu.PCE.id          to "PC Engine",
        )

        val morekMap = mutableListOf<MoreClassify>()
        emuList.forEach {
            if (it.id in descMap) {
                // The key was just checked with in, so the lookup is not null.
                morekMap.add(MoreClassify(it.iconRes, it.shortName, it.id, descMap[it.id]!!))
            } else {
                morekMap.add(MoreClassify(it.iconRes, it.shortName, it.id, it.fullName))
            }
        }

        // totalCount equals the number of emulators, one entry each.
        viewModel.totalCount = morekMap.size

        EmuTypeAdapter(morekMap).run {
            setupAdapter(this, 3, 2)
            setOnDebouncedItemClick(500L, ActionClickListener(4, this) as BaseQuickAdapter.OnItemClickListener<MoreClassify>)
        }
    }
}
