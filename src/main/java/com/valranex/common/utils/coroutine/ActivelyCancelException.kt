package com.valranex.common.utils.coroutine

import kotlinx.coroutines.CancellationException

/**
 * Marks a cancellation asked for by the caller (Coroutine.cancel), as opposed to a cancellation
 * that comes from the scope being torn down.
 */
class ActivelyCancelException : CancellationException("actively cancelled")
