/*
 * Holds a file's url, size and modification time, with field-by-field equality, hashing and text
 * form; nothing here assigns the fields, so they keep their null and zero defaults.
 */
package com.valranex.dralanix.utils

class FileInfo2 {
    val url: String? = null
    val size: Long = 0
    val modifyTime: String? = null

    override fun toString(): String {
        return "FileInfo2(url=$url, size=$size, modifyTime=$modifyTime)"
    }

    override fun hashCode(): Int {
        // url is always null, so it is hashed null-safely
        var result = url?.hashCode() ?: 0
        result = 31 * result + size.hashCode()
        result = 31 * result + (modifyTime?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Fields are compared in declaration order, and they are the same fields hashCode folds
        // with 31, so equal objects hash alike.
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
