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
        @JvmName("isModifyValue") get() = modify
        @JvmName("setModifyValue") set(value) {
            modify = value
        }

    /**
     * Sets the mapping at [index] to [code] (appends when index is past the end). A code of 0
     * clears that entry instead; the last entry becomes 0, the "no mapping" mark.
     */
    fun update(index: Int, code: Int) {
        if (code == 0 && index in mapping.indices) {
            if (mapping.size > 1) mapping.removeAt(index) else mapping[index] = 0
        } else if (index in mapping.indices) {
            mapping[index] = code
        } else {
            mapping.add(code)
        }
        modify = true
    }

    /**
     * Tidies the mapping after a code was added: drops the "no mapping" mark (0) and repeated
     * codes, keeping the order.
     */
    fun updatePosition() {
        val codes = mapping.filter { it != 0 }.distinct()
        if (codes.isNotEmpty()) {
            mapping.clear()
            mapping.addAll(codes)
        }
        modify = true
    }
}
