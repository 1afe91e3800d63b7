/*
 * Handles item taps and long presses for lists in several fragments. A long press always treats
 * the fragment as MyCheatsFragment and opens its item menu. A tap with kind 0 opens the screenshot
 * preview, and any other kind passes the tapped hot keyword to the search callback.
 */
package com.zenverex.emulator64.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.activities.PreviewActivity
import com.zenverex.emulator64.base.BaseFragment

class FragmentItemListener(
    private val fragment: BaseFragment<*>,
    private val kind: Int,
) : BaseQuickAdapter.OnItemClickListener<Any>, BaseQuickAdapter.OnItemLongClickListener<Any> {
    override fun onLongClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int,
    ): Boolean {
        val fragment = fragment as MyCheatsFragment
        val archive =
            fragment.getAdapter().getItem(position) as CheatWithOption? ?: return true
        fragment.showItemMenu(archive.cheat, position)
        return true
    }

    override fun onClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int,
    ) {
        when (kind) {
            0 -> {
                val fragment = fragment as GameScreenshotFragment
                val source = fragment.screens
                val dest = ArrayList<String>()
                // Screens whose URL does not resolve are dropped, so the start index moves back
                // one for each drop before the tapped one. For screens a, b, c with b unresolved
                // and position 2, dest holds a and c and index ends at 1.
                var index = position
                for ((i, url) in source.withIndex()) {
                    val resolved = ImagePath.resolveImageUrl(url)
                    if (resolved == null) {
                        if (i < position) index--
                        continue
                    }
                    dest.add(resolved)
                }
                val context: Context = fragment.requireActivity()
                val intent = Intent(context, PreviewActivity::class.java)
                    .putStringArrayListExtra("param", ArrayList(dest))
                    .putExtra("id", index)
                context.startActivity(intent)
            }
            else -> {
                val fragment = fragment as SearchTipFragment
                // With no callback set, a tap does nothing.
                val callback = fragment.keywordCallback ?: return
                val keyword = fragment.hotAdapterLazy.value.allItems[position]
                callback(keyword)
            }
        }
    }
}
