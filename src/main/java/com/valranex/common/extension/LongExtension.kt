/*
 * Formats a byte count in 1024 steps up to T with one decimal, dropping a trailing .0, so 1536
 * gives 1.5K and 2048 gives 2K.
 */
package com.valranex.common.extension

fun Long.formatSize(): String {
    val units = arrayOf("B", "K", "M", "G", "T")
    var value = toDouble()
    var unitIndex = 0

    if (this <= 0) {
        return "0B"
    }

    while (value >= 1024 && unitIndex < units.size - 1) {
        value /= 1024
        unitIndex++
    }

    return String.format(
        "%.1f",
        value
    ).removeSuffix(".0") + units[unitIndex]
}
