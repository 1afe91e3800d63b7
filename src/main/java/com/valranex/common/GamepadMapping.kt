package com.valranex.common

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
        19 to "UP", 20 to "DOWN", 21 to "LEFT", 22 to "RIGHT",
        96 to "A", 97 to "B", 98 to "C", 99 to "X", 100 to "Y", 101 to "Z",
        102 to "L1", 103 to "R1", 104 to "L2", 105 to "R2", 106 to "L3", 107 to "R3",
        108 to "START", 109 to "SELECT",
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
