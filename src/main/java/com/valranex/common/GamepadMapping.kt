package com.valranex.common

import android.view.KeyEvent
import com.zenverex.emulator64.baseKeyMap
import com.zenverex.emulator64.extendedKeyMap
import com.zenverex.emulator64.keyMapWithExtraKeys
import com.zenverex.emulator64.keyMapWithShoulderKeys
import com.zenverex.emulator64.keyMapWithStartKeys
import com.zenverex.emulator64.keyMapWithStickKeys

/**
 * The keys of each platform's pad (from the key sets in Gamepad.kt) and their default mapping:
 * every key is pressed by the gamepad button of the same key code.
 */
object GamepadMapping {

    /** One key of a platform's pad. */
    data class KeyItem(val keyCode: Int, val keyCodeName: String)

    /** The default mapping of one key: the gamepad key codes that press it. */
    data class KeySetting(
        val keyCode: Int,
        val mapping: List<Int>,
        val modify: Boolean,
        val keyCodeName: String,
    )

    /** A platform's keys in pad order, and their default settings. */
    class Mapping(val keyItems: List<KeyItem>) {
        val keySettings: List<KeySetting>
            get() = keyItems.map { KeySetting(it.keyCode, listOf(it.keyCode), false, it.keyCodeName) }
    }

    private val keyNames = mapOf(
        KeyEvent.KEYCODE_DPAD_UP to "UP",
        KeyEvent.KEYCODE_DPAD_DOWN to "DOWN",
        KeyEvent.KEYCODE_DPAD_LEFT to "LEFT",
        KeyEvent.KEYCODE_DPAD_RIGHT to "RIGHT",
        KeyEvent.KEYCODE_BUTTON_A to "A",
        KeyEvent.KEYCODE_BUTTON_B to "B",
        KeyEvent.KEYCODE_BUTTON_C to "C",
        KeyEvent.KEYCODE_BUTTON_X to "X",
        KeyEvent.KEYCODE_BUTTON_Y to "Y",
        KeyEvent.KEYCODE_BUTTON_Z to "Z",
        KeyEvent.KEYCODE_BUTTON_L1 to "L1",
        KeyEvent.KEYCODE_BUTTON_R1 to "R1",
        KeyEvent.KEYCODE_BUTTON_L2 to "L2",
        KeyEvent.KEYCODE_BUTTON_R2 to "R2",
        KeyEvent.KEYCODE_BUTTON_THUMBL to "L3",
        KeyEvent.KEYCODE_BUTTON_THUMBR to "R3",
        KeyEvent.KEYCODE_BUTTON_START to "START",
        KeyEvent.KEYCODE_BUTTON_SELECT to "SELECT",
    )

    private fun keySet(emu: Emu): Set<Int> = when (emu) {
        Emu.FC, Emu.GBC, Emu.PCE, Emu.WSC -> baseKeyMap.keys
        Emu.GBA -> keyMapWithShoulderKeys.keys
        Emu.SFC, Emu.PSP, Emu.NDS -> keyMapWithStartKeys.keys
        Emu.MD, Emu.ARCADE, Emu.MAME, Emu.MAME_PLUS -> extendedKeyMap.keys
        Emu.PS, Emu.DC -> keyMapWithStickKeys.keys
        Emu.N64, Emu.DOS -> keyMapWithExtraKeys.keys
        Emu.APK -> emptySet()
    }

    private val mappings: Map<Emu, Mapping> by lazy {
        Emu.entries.associateWith { emu ->
            Mapping(keySet(emu).map { KeyItem(it, keyNames[it] ?: it.toString()) })
        }
    }

    /** The mapping of emulator [emuId], null for an unknown emulator. */
    @JvmStatic
    fun forEmu(emuId: Int): Mapping? = Emu.fromId(emuId)?.let { mappings[it] }

    @JvmStatic
    fun forEmuId(emuId: Int): Mapping? = forEmu(emuId)

    @JvmStatic
    fun fromEmuId(emuId: Int): Mapping? = forEmu(emuId)

    /** The name of [keyCode] on emulator [emuId]'s pad, null when the pad has no such key. */
    @JvmStatic
    fun getKeyName(emuId: Int, keyCode: Int): String? =
        forEmu(emuId)?.keyItems?.firstOrNull { it.keyCode == keyCode }?.keyCodeName
}
