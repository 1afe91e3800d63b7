package com.valranex.dralanix.activities

/**
 * Receives the keys picked in ComboKeyDialog; mode is the value the dialog was opened with.
 */
interface ComboKeyHost {
    fun onComboKeyConfirmed(mode: Int, keys: ArrayList<Any>)
}
