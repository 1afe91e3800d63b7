/*
 * Value object for a QR link, a player name and an optional JoyStick2, with equality and hashing
 * over all three fields.
 */
package com.valranex.dralanix.entries

import com.valranex.common.gamepad.JoyStick2

data class RemoteGamepadItem(
    val qrUrl: String,
    val playerName: String,
    val joyStick: JoyStick2?
) {
    override fun hashCode(): Int {
        // A null joyStick adds 0, which matches equals treating two null sticks as equal.
        return (qrUrl.hashCode() * 31 + playerName.hashCode()) * 31 + (joyStick?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteGamepadItem) return false

        if (qrUrl != other.qrUrl) return false
        if (playerName != other.playerName) return false
        if (joyStick != other.joyStick) return false

        return true
    }
}
