/*
 * Runs a six-second countdown through countDownState: startCountDown suspends while the flow emits
 * 6 down to 1, one per second.
 */
package com.zenverex.emulator64.utils

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

object StateFlowEvents {
    val countDownState = MutableStateFlow(0)
    private suspend fun countDownFlow() = flow {
        (6 downTo 1).forEach {
            emit(it)
            delay(1000)
        }
    }
    suspend fun startCountDown() = coroutineScope {
        // Afterwards the state stays at 1, not 0.
        countDownFlow().collect { countDownState.value = it }
    }
}
