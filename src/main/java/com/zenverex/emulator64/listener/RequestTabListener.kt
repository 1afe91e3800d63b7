/*
 * Callback contract with a single method signalling that a tab was requested.
 */
package com.zenverex.emulator64.listener

interface RequestTabListener {

    fun onTabRequested()
}
