/*
 * Turns key remapping back on in the shared joystick manager whenever the dialog it is attached to
 * is dismissed, however it was closed.
 */
package com.zenverex.emulator64.dialogs;

import com.valranex.common.gamepad.JoyStickManager2;

public final class KeySettingDismissListener implements android.content.DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        JoyStickManager2.INSTANCE.setKeyRemapEnabled(true);
    }
}
