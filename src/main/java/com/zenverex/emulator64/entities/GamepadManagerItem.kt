/*
 * Immutable record pairing a name, optional port and flag with a JoyStick2.
 */
package com.zenverex.emulator64.entities

import com.valranex.common.gamepad.JoyStick2

data class GamepadManagerItem(
    val name: String,
    val port: Int?,
    val isBlack: Boolean,
    val joyStick2: JoyStick2
) {
}
