package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

/**
 * One class serves two callbacks chosen by type. The casts below throw ClassCastException if a
 * caller passes other argument types.
 */
class GameDetailsResultHandler(val activity: GameDetailsActivity, val type: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                p1 as String
                p2 as Int
                activity.lifecycleScope.launch {
                    activity.initView4Job(p2, activity)
                }
            }

            else -> {
                p1 as Int
                p2 as String?
                when (p1) {
                    // Code 2 shows the cancel-favorite toast and clears the collect state. Any
                    // other code only shows p2, and shows nothing when p2 is null.
                    2 -> {
                        ToastUtils.showShort(R.string.xj_cancel_favorite_success)
                        activity.updateCollectState(false)
                    }

                    else -> p2?.let {
                        ToastUtils.showShort(it)
                    }
                }
            }
        }
    }
}
