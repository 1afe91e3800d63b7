/*
 * Fills the recommendation tab's seven game tiles and three shortcut panels from base info held in
 * the in-memory cache. initViews builds ordered tile and frame lists, reorders them for portrait,
 * merges index ads, specials and courses into one list, and pairs the entries with tiles by
 * position. Each entry is stored in its frame's tag. A tile click reads that tag back and passes
 * it to XJUtils.parseGeneralize in a coroutine.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.CacheMemoryUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.v1.BaseInfoResp
import com.valranex.common.entities.v1.Generalize
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.activities.MainMenuClickListener
import com.zenverex.emulator64.databinding.FragmentRecommendBinding
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import java.util.Collections
import kotlin.math.min
import kotlinx.coroutines.launch

class RecommendFragment : BaseTabFragment<FragmentRecommendBinding, BaseViewModel>() {

    override fun createBinding(): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        with(binding) {
            // Both lists keep the same order, so index idx addresses the image inside frame idx;
            // the portrait swap below is applied to both for that reason.
            val gameImages = mutableListOf(
                gameImage1,
                gameImage2, gameImage3, gameImage4, gameImage5, gameImage6, gameImage7
            )
            val gameFrames = mutableListOf(
                gameFrame1,
                gameFrame2, gameFrame3, gameFrame4, gameFrame5, gameFrame6, gameFrame7
            )

            // The three shortcut panels get the same 1.05 focus scale as the seven tiles.
            FocusHelper.setFocusScaleListeners(
                listOf(
                    gameFrame1,
                    gameFrame2,
                    gameFrame3,
                    gameFrame4,
                    gameFrame5,
                    gameFrame6,
                    gameFrame7,
                    limitFreeLayout,
                    hotRankingLayout,
                    latestOnlineLayout
                ),
                1.05f
            )

            if (ScreenUtils.isPortrait()) {
                // In portrait the fourth and sixth slots trade places, so adsList[3] goes to
                // gameFrame6 and adsList[5] to gameFrame4.
                Collections.swap(gameImages, 3, 5)
                Collections.swap(gameFrames, 3, 5)
            }

            val baseInfo =
                CacheMemoryUtils.getInstance().get("key_base_info") as BaseInfoResp?
                    ?: return
            val indexAds = baseInfo.indexads.apply {
                loggerFor(this@RecommendFragment).log(Log.DEBUG, "index ads. size $size, ${GsonUtils.toJson(this)}")
            }
            val specialIssues = baseInfo.specials.apply {
                loggerFor(this@RecommendFragment).log(Log.DEBUG, "specials. size $size, ${GsonUtils.toJson(this)}")
            }

            // At most four index ads come first, then all specials; for example, 6 index ads and 2
            // specials give 4 + 2 = 6 entries.
            val adsList = (indexAds.subList(0, Math.min(indexAds.size, 4)) + specialIssues).toMutableList()
            // A course replaces the entry at its order position
            baseInfo.courses?.forEach {
                val orderNum = it.orderNum
                // A null or out-of-range orderNum is skipped, so courses never lengthen the list;
                // with 6 entries, orderNum 5 replaces the last one and orderNum 6 is ignored.
                if (orderNum != null && 0 <= orderNum && orderNum < adsList.size) adsList[orderNum] =
                    it
            }

            // Entries past seven are dropped, and with fewer entries the remaining tiles get no
            // image load, tag or click listener; for example, 6 entries leave the seventh tile
            // untouched.
            val minSize = min(adsList.size, gameImages.size)

            for (idx in 0 until minSize) {
                gameFrames[idx].tag = adsList[idx]
                gameImages[idx].loadImage(ImagePath.resolveImageUrl(adsList[idx].icon), R.mipmap.default_game)
                gameFrames[idx].setDebouncedClickListener(1000L) { onTvGameClicked(it) }
            }

            hotRankingLayout.setDebouncedClickListener(1000L, listener = MainMenuClickListener(13))
            latestOnlineLayout.setDebouncedClickListener(1000L, listener = MainMenuClickListener(14))
            limitFreeLayout.setDebouncedClickListener(1000L, listener = MainMenuClickListener(15))
        }
    }

    private fun onTvGameClicked(view: View) {
        // A view whose tag is not a Generalize is ignored.
        val generalize = view.tag as? Generalize ?: return
        // parseGeneralize suspends, so the click starts it in lifecycleScope, which is cancelled
        // along with the fragment's lifecycle.
        lifecycleScope.launch {
            XJUtils.parseGeneralize(generalize)
        }
    }

    /**
     * Performs the same action for callers already inside a coroutine, without the tag lookup.
     */
    internal suspend fun onTvGameClicked(generalize: Generalize) {
        XJUtils.parseGeneralize(generalize)
    }
}
