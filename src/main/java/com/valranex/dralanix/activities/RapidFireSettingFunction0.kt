/*
 * Supplies three kinds of rapid-fire setup data to RapidFireSettingActivity, chosen by caseId.
 * Case 0 loads the stored turbo configuration for the current game. Case 1 lists which of the
 * emulator's mapped buttons can be turbo keys. Any other caseId turns the activity's turbo key
 * codes into RapidSetting rows, reading turboKeyCodes.value and turboConfig() from the activity,
 * so both must already be populated.
 */
package com.valranex.dralanix.activities

import android.view.KeyEvent
import com.valranex.common.GamepadMapping
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.entries.KeyTurbo2
import com.valranex.dralanix.entries.RapidSetting

class RapidFireSettingFunction0 (val activity: RapidFireSettingActivity, val caseId: Int) : () -> Any?
{

    override fun invoke():Any? {

        return when (caseId) {

            0 -> {
                ConfigMerger.loadConfig(
                    null,
                    null,
                    activity.gameInfo().gameId,
                    "turbo",
                    KeyTurbo2::class.java
                ) as KeyTurbo2
            }
            // Only face and shoulder buttons are turbo candidates, and the result keeps the
            // mapping's order: a mapping listing A, START, B yields A then B.
            1 -> {
                val candidateKeyCodes = listOf(
                    KeyEvent.KEYCODE_BUTTON_A,
                    KeyEvent.KEYCODE_BUTTON_B,
                    KeyEvent.KEYCODE_BUTTON_C,
                    KeyEvent.KEYCODE_BUTTON_X,
                    KeyEvent.KEYCODE_BUTTON_Y,
                    KeyEvent.KEYCODE_BUTTON_Z,
                    KeyEvent.KEYCODE_BUTTON_L1,
                    KeyEvent.KEYCODE_BUTTON_L2,
                    KeyEvent.KEYCODE_BUTTON_R1,
                    KeyEvent.KEYCODE_BUTTON_R2,
                )
                // Both the emulator id and its mapping must exist here, or the !! throws.
                GamepadMapping
                    .fromEmuId(activity.gameInfo().emuId!!)!!
                    .keyItems
                    .filter { config ->
                        candidateKeyCodes.contains(config.keyCode)
                    }
                    .map { i ->
                        i.keyCode
                    }
                    .toIntArray()
            }
            else -> {
                (activity.turboKeyCodes.value as IntArray).asIterable()
                    .map { keyCode ->
                        val list =
                            GamepadMapping.fromEmuId(activity.gameInfo().emuId!!)?.keyItems.orEmpty()
                        val keyCodeName = list.find { keyCodeToActivityRequestCodeSourceConfig ->
                            keyCodeToActivityRequestCodeSourceConfig.keyCode == keyCode
                        }?.keyCodeName
                        // A key is enabled only when enableKeys contains it, so a null list
                        // disables every key; when the mapping has no entry for a code, the label
                        // comes from XJUtils2.
                        RapidSetting(
                            keyCode,
                            activity.turboConfig().enableKeys?.contains(keyCode) == true,
                            keyCodeName ?: XJUtils2.getKeyButtonName(keyCode)
                        )
                    }.toList()
            }

        }
    }
}
