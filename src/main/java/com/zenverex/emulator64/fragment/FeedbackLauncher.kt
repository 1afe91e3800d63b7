/*
 * Runs the fragment's feedback upload flow from a suspending caller.
 */
package com.zenverex.emulator64.fragment

// 在协程中发起反馈
internal class FeedbackLauncher(private val fragment: ManageFragment) {
    suspend fun run() {
        fragment.onFeedbackClicked()
    }
}
