/*
 * Contract for a tab that is told when it gains or loses selection.
 */
package com.zenverex.emulator64.listener

interface TabFocusListener {

    fun onTabSelected()

    fun onTabUnselected()
}
