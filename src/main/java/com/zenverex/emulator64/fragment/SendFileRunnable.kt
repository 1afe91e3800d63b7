/*
 * Runnable whose run picks a branch by type (0, 1 or any other), and each branch reads
 * fragment.binding and then throws NullPointerException.
 */
package com.zenverex.emulator64.fragment

/**
 * Every type works on the fragment's own binding.
 */
class SendFileRunnable(private val fragment: SendFileFragment, value: Int, private val type: Int) : Runnable {

    /**
     * This constructor ignores value and text and always builds type 0.
     */
    constructor(fragment: SendFileFragment, value: Int?, text: String?) : this(fragment, 0, 0)

    override fun run() {
        when (type) {
            0 -> {
                val binding = fragment.binding
                throw NullPointerException()
            }
            1 -> {
                val binding = fragment.binding
                throw NullPointerException()
            }
            else -> {
                val binding = fragment.binding
                throw NullPointerException()
            }
        }

    }
}
