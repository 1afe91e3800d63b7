/*
 * A private suspend function that throws NullPointerException whenever it is called.
 */
package com.valranex.common.utils

import kotlinx.coroutines.CoroutineScope

private suspend fun startGameForNoVip(scope: CoroutineScope) {
    throw NullPointerException()
}
