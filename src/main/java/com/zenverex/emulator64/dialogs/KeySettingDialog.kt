/*
 * Waits for one gamepad key to remap a button. While the dialog is open it turns off
 * JoyStickManager2.keyRemapEnabled, and dismissing turns it back on. dispatchKeyEvent consumes
 * every key event.
 */
package com.zenverex.emulator64.dialogs

import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.zenverex.emulator64.activities.KeyBindingCallback
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogKeySettingBinding
import com.zenverex.tv64.R

class KeySettingDialog(
    activity: ButtonMappingActivity,
    title: String,
    originalKey: String,
    private val onKeyCallback: KeyBindingCallback
): BaseDialogAutoSize(activity, 400) {

    private val binding by lazy { DialogKeySettingBinding.inflate(activity.layoutInflater) }

    init {
        setCanceledOnTouchOutside(true)

        binding.tvTitle.text = title
        binding.tvOrgKey.text = originalKey

        // Raw keys are needed while capturing, so remapping stays off until the dismiss listener
        // below restores it.
        JoyStickManager2.keyRemapEnabled = false

        setOnDismissListener {
            JoyStickManager2.keyRemapEnabled = true
        }

        setContentView(binding.root)

        // Resizes the window instead of panning when a soft keyboard shows.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //只响应抬起事件
        if (KeyEvent.ACTION_UP == event.action) {
            val keyCode = event.keyCode
            // Back dismisses but does not return, so the checks below still run for it.
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                this.dismiss()
            }
            // Accepted keys are any gamepad button plus the four D-pad directions. The callback
            // gets this dialog and the raw event, and the dialog stays open unless the callback
            // closes it.
            if (KeyEvent.isGamepadButton(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                val keyName = KeyEvent.keyCodeToString(keyCode)
                logger().log(Log.DEBUG, "key button. $keyName($keyCode)")
                onKeyCallback(this, event)
            } else {
                //只支持手柄
                binding.tvContent.text = "【仅支持手柄】"
                binding.tvContent.setTextColor(ContextCompat.getColor(context,R.color.xj_color_warning))
            }
        }
        // Returns true for down and up events alike, so no key reaches default window handling.
        return true
    }
}
