/*
 * Turns a view click into navigation, chosen by type: type 0 reads a Generalize from the view's
 * tag and asks RecommendFragment to handle it in a coroutine, and any other type opens
 * GameDetailsActivity for a Relate's gameId.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valranex.common.entities.v1.Generalize
import com.valranex.common.entities.v1.Relate
import com.zenverex.emulator64.activities.GameDetailsActivity
import kotlinx.coroutines.launch

class GameClickListener(private val type: Int, private val data: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The unchecked cast throws ClassCastException unless data matches the type given.
                val fragment = data as RecommendFragment
                val generalize = view.tag as? Generalize ?: return
                fragment.lifecycleScope.launch {
                    fragment.onTvGameClicked(generalize)
                }
            }
            else -> {
                val relate = data as Relate

                GameDetailsActivity.start(relate.gameId)
            }
        }
    }
}
