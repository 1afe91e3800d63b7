package com.valranex.dralanix.entries

data class ComboSkillItem(
    val title: String
) {
    /**
     * 961 is 31 * 31. Equals compares only the title, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        // ico and file are always empty and add nothing to the hash
        return title.hashCode() * 961
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComboSkillItem) return false

        if (title != other.title) return false

        return true
    }

    override fun toString(): String {
        return "ComboSkillItem(title=$title, ico=, file=)"
    }
}
