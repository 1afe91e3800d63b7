package com.zenverex.emulator64.activities

/**
 * Briefly dims the key list and fades it back in, so the user sees that the mapping on screen was
 * (re)applied.
 */
fun ButtonMappingActivity.enterFlashMode() {
    val list = binding.rv
    list.animate().cancel()
    list.alpha = 0.3f
    list.animate().alpha(1f).setDuration(300L).start()
}
