package com.valranex.common.entities

/**
 * One key of the key-mapping screen: keyCode is the emulator key, mapping the gamepad key codes
 * that press it, modify true when the mapping was changed and not saved yet.
 */
data class KeySettingItem(
    val keyCode: Int,
    var mapping: MutableList<Int>,
    var modify: Boolean = false,
    val keyCodeName: String? = null,
) {
    var isModify: Boolean
        get() = modify
        set(value) {
            modify = value
        }

    /** Sets the mapping at [index] to [code] (appends when index is past the end). */
    fun update(index: Int, code: Int) {
        if (index in mapping.indices) mapping[index] = code else mapping.add(code)
        modify = true
    }
}
