/*
 * Lets each menu screen handle items that need screen-specific actions.
 */
package com.valranex.dralanix.base

import com.valranex.dralanix.entries.GameMenuItem

interface IMenuListener {
    fun onMenuItemAction(item: GameMenuItem)
}
