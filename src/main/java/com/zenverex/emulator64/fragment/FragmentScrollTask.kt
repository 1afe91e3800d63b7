/*
 * Runs a one-off view adjustment on the fragment it was given: it either scrolls the game list
 * back to its first row or updates whether the introduction text can take focus.
 */
package com.zenverex.emulator64.fragment

/**
 * Kind 0 requires a GameFragment. Any other kind requires a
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
                val binding = fragment.binding
                binding.recyclerView.scrollToPosition(0)
            }
            else -> {
                val fragment = fragment as GameIntroductionFragment
                val binding = fragment.binding
                // Direction 1 checks downward scrolling, so text that fits fully stays
                // unfocusable.
                val canScroll = binding.tvDesc.canScrollVertically(1)
                binding.tvDesc.setFocusable(canScroll)
            }
        }
    }
}
