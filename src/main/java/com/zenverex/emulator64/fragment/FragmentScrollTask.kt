package com.zenverex.emulator64.fragment

import com.zenverex.emulator64.databinding.FragmentGameIntroductionBinding
import com.zenverex.emulator64.databinding.FragmentMineBinding

/**
 * Kind 0 requires a GameFragment whose binding is FragmentMineBinding. Any other kind requires a
 * GameIntroductionFragment.
 */
class FragmentScrollTask(
    private val fragment: BaseTabFragment<*, *>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = fragment as GameFragment
                val snapshot = fragment.binding as FragmentMineBinding
                snapshot.recyclerView.scrollToPosition(0)
            }
            else -> {
                val fragment = fragment as GameIntroductionFragment
                val snapshot = fragment.binding as FragmentGameIntroductionBinding
                // The description becomes a focus stop only while it can still scroll down. Text
                // that fits entirely is skipped.
                val canScroll = snapshot.tvDesc.canScrollVertically(1)
                snapshot.tvDesc.setFocusable(canScroll)
            }
        }
    }
}
