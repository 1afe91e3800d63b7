/*
 * Builds a grid menu of seven fixed platform tiles, filled in order from the channel's emulator
 * groups. Each filled tile is labelled with its group's emulator display names joined by "/", and
 * clicking it opens that group. Seven genre tiles open category indices 0 to 6. The "all" and
 * "more" tiles go to main menu entries 3 and 4. The "all" tile's span depends on whether there are
 * more groups than platform tiles. Every tile shares one focus scale. A companion helper joins
 * category names with commas.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.lorlaro.retrorunner.menu.EmusClickListener
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.Category
import com.zenverex.emulator64.activities.MainMenuClickListener
import com.zenverex.emulator64.databinding.FragmentClassifyBinding

class ClassifyFragment : BaseTabFragment<FragmentClassifyBinding, BaseViewModel>() {

    override fun createBinding() = FragmentClassifyBinding.inflate(layoutInflater)

    override fun initViews() {
        val emuGroups = ChannelUtils.channelApp.emuGroups()
        binding.run {
            // Position in this list is the index into emuGroups, so reordering it changes which
            // group each tile opens.
            val platformLayouts = listOf(llArcade, llPspPs, llSfcFc, llN64, llDc, llGbaGbc, llMd)
            platformLayouts
                .forEachIndexed { index, relativeLayout ->
                    if (index in emuGroups.indices) {
                        val emulators = emuGroups[index]
                        val name = emulators.joinToString("/") {
                            it.displayName()
                        }
                        // The safe call skips labelling when no child carries the tag "name", but
                        // the click listener is still set.
                        relativeLayout.findViewWithTag<TextView>("name")?.text = name
                        relativeLayout.setDebouncedClickListener(1000L, EmusClickListener(this@ClassifyFragment, emulators, name, 2))
                    }
                }
            val marginParams = llAll.layoutParams as GridLayout.LayoutParams
            // More groups than fixed platform tiles: show the "more" entry and shrink the "all" tile
            val showMore = emuGroups.size > platformLayouts.size
            llMore.visibility = if (showMore) View.VISIBLE else View.GONE
            // Int.MIN_VALUE is GridLayout.UNDEFINED, so the grid picks the start cell. The size is
            // 1 cell when "more" is shown and 2 otherwise, and weight 1 lets the tile stretch into
            // the free space.
            val layoutSpec = GridLayout.spec(
                Int.MIN_VALUE,
                if (showMore) 1 else 2,
                GridLayout.FILL,
                1f
            )
            // The span goes on only one of the two specs, chosen by ScreenUtils.isLandscape().
            if (ScreenUtils.isLandscape()) {
                // In landscape the size applies to rows; in portrait it applies to columns.
                marginParams.rowSpec = layoutSpec
            } else {
                marginParams.columnSpec = layoutSpec
            }
            // The params object is assigned back so the view takes the changed spec and lays
            // itself out again.
            llAll.layoutParams = marginParams
            // Category indices are tied to these tiles by hand; each click is debounced for 1000
            // ms.
            flAction.setDebouncedClickListener(1000L, CategoryClickListener(this@ClassifyFragment, 0))
            flSports.setDebouncedClickListener(1000L, CategoryClickListener(this@ClassifyFragment, 1))
            flPlay.setDebouncedClickListener(1000L, CategoryClickListener(this@ClassifyFragment, 2))
            llRacing.setDebouncedClickListener(1000L, CategoryClickListener(this@ClassifyFragment, 3))
            llCombat.setDebouncedClickListener(1000L, CategoryClickListener(this@ClassifyFragment, 4))
            llShooting.setDebouncedClickListener(1000L, CategoryClickListener(this@ClassifyFragment, 5))
            llDesktop.setDebouncedClickListener(1000L, CategoryClickListener(this@ClassifyFragment, 6))
            llAll.setDebouncedClickListener(1000L, MainMenuClickListener(3))
            llMore.setDebouncedClickListener(1000L, MainMenuClickListener(4))
            // All 16 tiles are listed here, including platform tiles that got no group.
            FocusHelper.setFocusScaleListeners(
                listOf(
                    llArcade, llSfcFc, llDc, llGbaGbc,
                    llPspPs, llN64, llMd,
                    flAction, flSports, flPlay,
                    llRacing, llCombat, llShooting, llDesktop,
                    llAll, llMore
                ),
                1.05f
            )
        }
    }

    companion object {
        @JvmStatic
        fun joinCategories(vararg categories: Category): String {
            return categories.joinToString(separator = ",") { category ->
                category.name
            }
        }
    }
}
