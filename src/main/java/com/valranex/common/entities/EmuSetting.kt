package com.valranex.common.entities

/**
 * The emulator settings kept in the layered config files (app, emulator, core, game).
 * screenOrientation -1 keeps the default orientation.
 */
data class EmuSetting(
    var screenOrientation: Int = -1,
)
