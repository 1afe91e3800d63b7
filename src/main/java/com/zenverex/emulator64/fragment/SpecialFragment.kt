/*
 * Shows the specials from the cached base info in its RecyclerView. Taps are handled by
 * SpecialItemClickListener, which reads the list of Generalize entries behind the items.
 */
package com.zenverex.emulator64.fragment

import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.CacheMemoryUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.v1.BaseInfoResp
import com.valranex.common.entities.v1.Generalize
import com.zenverex.emulator64.adapter.SpecialAdapter
import com.zenverex.emulator64.adapter.ValueSupplier
import com.zenverex.emulator64.databinding.FragmentSpecialBinding
import com.zenverex.emulator64.utils.XJUtils

class SpecialFragment: BaseTabFragment<FragmentSpecialBinding, BaseViewModel>() {
    private val adapter by lazy { ValueSupplier(13)() as SpecialAdapter }

    override fun createBinding(): FragmentSpecialBinding {
        return FragmentSpecialBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter
        XJUtils.setupRecyclerView(binding.recyclerView, 3, 11, 2)

        var specials = arrayListOf<Generalize>().also {
            // The listener holds this same list object. Later data is copied into it with clear
            // and addAll instead of a new list, so positions stay in line with the adapter items.
            adapter.setOnItemClickListener(SpecialItemClickListener(it, this))
        }

        // If nothing is cached, the list stays empty and no items are submitted.
        val baseInfo = CacheMemoryUtils.getInstance().get<BaseInfoResp>("key_base_info") ?: return
        baseInfo.also { base ->
            val list = base.specialsnew.toMutableList()
            specials.clear()
            specials.addAll(list)

            val item = mutableListOf<SpecialAdapter.SpecialItem>()
            specials.forEach {
                item.add(SpecialAdapter.SpecialItem(it.icon, null, null, it.desc))
            }
            adapter.submitList(item)
        }
    }

    internal suspend fun parseGeneralizeItem(generalize: Generalize) {
        XJUtils.parseGeneralize(generalize)
    }
}
