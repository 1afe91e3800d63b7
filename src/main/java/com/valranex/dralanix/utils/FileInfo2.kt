package com.valranex.dralanix.utils

/**
 * Every field is read-only and fixed at null, 0 or null, so any two instances compare equal.
 */
class FileInfo2 {
    val url: String? = null
    val size: Long = 0
    val modifyTime: String? = null

    override fun toString(): String {
        return "FileInfo2(url=$url, size=$size, modifyTime=$modifyTime)"
    }

    override fun hashCode(): Int {
        // url is always null, so hashing it fails
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is FileInfo2) {
            false
        } else if (this.url != other.url) {
            false
        } else if (this.size != other.size) {
            false
        } else {
            this.modifyTime == other.modifyTime
        }
    }
}
