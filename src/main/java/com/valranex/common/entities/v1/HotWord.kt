package com.valranex.common.entities.v1

/** A search word the catalogue suggests. */
data class HotWord(val word: String? = null)
