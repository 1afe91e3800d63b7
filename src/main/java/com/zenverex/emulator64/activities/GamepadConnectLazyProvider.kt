package com.zenverex.emulator64.activities

import android.view.KeyEvent
import com.zenverex.emulator64.dialogs.ChoicePortDialog

/**
 * Supplies lazy values for GamepadConnectActivity. Type 0 maps Android key codes for the face,
 * shoulder, start, select and d-pad buttons to the matching button views in the binding, so a key
 * code can find its view. Any other type builds a ChoicePortDialog with -1 and an
 * ActivityResultCallback of kind 4 and shows it under the tag ChoicePortDialog. Because show
 * returns Unit, that branch leaves Unit as the lazy value.
 */
class GamepadConnectLazyProvider(private val activity: GamepadConnectActivity, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                with(activity.binding) {
                    mapOf(
                        KeyEvent.KEYCODE_BUTTON_A to btnA,
                        KeyEvent.KEYCODE_BUTTON_B to btnB,
                        KeyEvent.KEYCODE_BUTTON_X to btnX,
                        KeyEvent.KEYCODE_BUTTON_Y to btnY,
                        KeyEvent.KEYCODE_BUTTON_L1 to btnL1,
                        KeyEvent.KEYCODE_BUTTON_R1 to btnR1,
                        KeyEvent.KEYCODE_BUTTON_L2 to btnL2,
                        KeyEvent.KEYCODE_BUTTON_R2 to btnR2,
                        KeyEvent.KEYCODE_BUTTON_START to btnStart,
                        KeyEvent.KEYCODE_BUTTON_SELECT to btnSelect,
                        KeyEvent.KEYCODE_DPAD_LEFT to btnLeft,
                        KeyEvent.KEYCODE_DPAD_UP to btnUp,
                        KeyEvent.KEYCODE_DPAD_RIGHT to btnRight,
                        KeyEvent.KEYCODE_DPAD_DOWN to btnDown,
                    )
                }
            }

            else -> {
                //插槽选择对话框
                ChoicePortDialog(
                    -1,
                    ActivityResultCallback(4, activity)
                ).show(activity.supportFragmentManager, "ChoicePortDialog")
            }
        }
    }
}
