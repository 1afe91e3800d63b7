/*
 * Opens button mapping for the picked index's emulator on the fixed port; an out-of-range index
 * throws.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.Emu

class EmuPickListener(
    val port: Int,
    val emus: ArrayList<Emu>
) : (Int, String) -> Unit {
    override fun invoke(which: Int, text: String) {
        ButtonMappingActivity.start(port, emuId = emus[which].id)
    }
}
