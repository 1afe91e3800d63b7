package com.valranex.common.utils

/**
 * The download-manager callbacks (kinds 15, 16, 17, 20) live in ConfigIndexHolder.
 */
typealias IndexedFunc = ConfigIndexHolder
