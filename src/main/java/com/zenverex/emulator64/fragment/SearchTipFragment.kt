/*
 * Shows up to nine trending search keywords in a three-column grid and passes a tapped keyword to
 * the host through keywordCallback. The keywords are fetched once, on the first resume, and placed
 * into a lazily created adapter. Because that adapter lives with the fragment, it keeps its
 * keywords when the views are rebuilt.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.entities.v1.HotWord
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.adapter.SearchHotAdapter
import com.zenverex.emulator64.base.BaseFragment
import com.zenverex.emulator64.databinding.FragmentSearchTipBinding
import me.jessyan.autosize.utils.AutoSizeUtils

class SearchTipFragment : BaseFragment<FragmentSearchTipBinding>() {

    internal val hotAdapterLazy =
        lazy{ SearchHotAdapter() }

    /**
     * While this is null, taps on keywords do nothing.
     */
    var keywordCallback: ((String) -> Unit)? = null

    override fun createBinding() = FragmentSearchTipBinding.inflate(layoutInflater)

    override fun onFirstResume() {
        XJUtils2.reqCoroutine2(lifecycleScope) { getV1Service().hotKeyword(12, null) }
            .onSuccess(null) { resp ->
                val kws = resp.hotkeyword!!.mapNotNull(HotWord::word)
                    .take(9)
                hotAdapterLazy.value.setKeywords(kws)
            }
    }

    override fun initViews() = with(binding) {
        rvHot.layoutManager =
            GridLayoutManager(requireActivity(), 3)

        // This check stops another spacing decoration from being stacked when initViews runs
        // again.
        if (rvHot.itemDecorationCount == 0) {
            val hotVerticalSpaceRv = AutoSizeUtils.dp2px(requireContext(), 36f)
            rvHot.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    hotVerticalSpaceRv
                )
            )
        }

        rvHot.adapter = hotAdapterLazy.value.apply {
            // keywordCallback is read at click time, so the host can set it after the views are
            // built.
            onItemClick = { keyword ->
                keywordCallback?.invoke(keyword)
            }
        }
    }
}
