/*
 * Answers one query about MyCheatsFragment per type code, as a value the caller must cast: 0 tells
 * the host activity its tab was selected, 1 and 2 are boolean checks on the game, 3 gives cheats
 * from the arguments, 4 the host as a page listener, 5 a new adapter, and any other code a
 * StateView on the list.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.utils.Game2Utils
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.MyCheatsInGameAdapter
import com.zenverex.emulator64.listener.PageChangedListener
import com.zenverex.emulator64.listener.TabFocusListener

class CheatsFragmentProvider(
    private val fragment: MyCheatsFragment,
    private val type: Int
): Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                (fragment.requireActivity() as? TabFocusListener)?.onTabSelected()
                return Unit
            }
            1 -> return fragment.getGame().emuCore == "fbneo"
            2 -> return Game2Utils.isShortGameId(fragment.getGame().gameId)
            3 -> return fragment.arguments?.run {
                getSerializable("param")?.let {
                    if (it is ArrayList<*>) {
                        // Only entries whose cheat.sid is -98 are kept, and every element must be
                        // a CheatWithOption for the cast. Missing arguments, no "param" or a
                        // non-list value all give an empty list.
                        return@run it.filter { (it as CheatWithOption).cheat.sid == -98 } as ArrayList<CheatWithOption>
                    }
                }
                return@run arrayListOf<CheatWithOption>()
            } ?: arrayListOf<CheatWithOption>()
            4 -> return fragment.requireActivity() as? PageChangedListener<*>
            5 -> return MyCheatsInGameAdapter(fragment.isFbneo, CheatsFragmentProvider(fragment, 0))
            else -> return StateView.inject(fragment.binding!!.recyclerView).apply {
                setOnRetryClickListener(CheatsStateRetryListener(fragment))
            }
        }
    }
}
