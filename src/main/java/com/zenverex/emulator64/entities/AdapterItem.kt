/*
 * Immutable record holding a name, a position and an id.
 */
package com.zenverex.emulator64.entities

data class AdapterItem(val name: String, val position: Int, val id: Int) {
}
