package com.zenverex.emulator64.activities

import com.github.nukc.stateview.StateView
import com.zenverex.tv64.R

/**
 * Supplies lazy values for GameDetailsActivity by type. Type 0 is the gameId extra and throws if
 * it is absent, and types 1 to 3 are the toolbar's feedback, collect and like menu items. Any
 * other type is a StateView over the content whose retry reruns initData.
 */
class GameDetailsLazyProvider(val activity: GameDetailsActivity, val type : Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> activity.intent.getStringExtra("gameId")!!
            1 -> activity.binding.tb.menu.findItem(R.id.menu_feedback)
            2 -> activity.binding.tb.menu.findItem(R.id.menu_collect)
            3 -> activity.binding.tb.menu.findItem(R.id.menu_like)

            else -> {
                (StateView.inject(activity.binding.content).apply {
                    setOnRetryClickListener(StateView.OnRetryClickListener { activity.initData() })
                })
            }
        }
    }
}
