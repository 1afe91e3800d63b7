/*
 * Writes a whole-number transfer percentage into a text view of either a PushActivity or a
 * SendFileFragment when run.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.databinding.FragmentSendFileBinding
import com.zenverex.emulator64.fragment.SendFileFragment

/**
 * The private constructor keeps kind and target consistent: only the public constructors choose
 * kind, and each one fixes the target type.
 */
class ProgressRunnable private constructor(
    val kind: Int,
    val loaded: Long,
    val total: Long,
    val target: Any
) : Runnable {

    constructor(
        loaded: Long,
        total: Long,
        target: SendFileFragment,
        index: Int
    ) : this(1, loaded, total, target)

    constructor(
        target: PushActivity,
        loaded: Long,
        total: Long
    ) : this(0, loaded, total, target)

    override fun run() {
        when (kind) {
            0 -> (target as PushActivity).run {
                binding.run {
                    with(binding) {
                        // The percentage uses integer division: loaded 512 of total 2048 gives
                        // 51200 / 2048 = 25, shown as "25%". A total of 0 throws
                        // ArithmeticException.
                        tvAddress.text = "${(loaded * 100 / total)}%"
                    }
                }
            }

            else -> (target as SendFileFragment).run {
                val label = "${(loaded * 100 / total)}%"
                // The fragment's binding must be non-null when this runs, or !! throws.
                with(binding!! as FragmentSendFileBinding) {
                    tvLog.text = label
                }
            }
        }
    }
}
