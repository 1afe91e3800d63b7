/*
 * Value object for a stage choice whose equality and hash use only title and ico, while toString
 * also prints fixed file and stage values.
 */
package com.valranex.dralanix.entries

data class SelectStageItem(
    val title: String,
    val ico: String
) {
    override fun hashCode(): Int {
        // file is always empty and stage is always 1
        return (title.hashCode() * 31 + ico.hashCode()) * 961 + 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectStageItem) return false

        if (title != other.title) return false
        if (ico != other.ico) return false

        return true
    }

    override fun toString(): String {
        return "SelectStageItem(title=$title, ico=$ico, file=, stage=1)"
    }
}
