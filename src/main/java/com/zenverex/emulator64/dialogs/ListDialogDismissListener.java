/*
 * Runs the optional onDismissed callback of a ListDialog (type 0) or a ListDialog3 (any other
 * type) when that dialog is dismissed, then calls dismiss on it. The dialog field is cast by type,
 * so it must be of the class that type expects.
 */
package com.zenverex.emulator64.dialogs;

import com.zenverex.emulator64.base.BaseDialogAutoSize;

import kotlin.jvm.functions.Function0;

public final class ListDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final int type;
    public final BaseDialogAutoSize dialog;

    public ListDialogDismissListener(BaseDialogAutoSize baseDialogAutoSize, int i) {
        this.type = i;
        this.dialog = baseDialogAutoSize;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ListDialog listDialog = (ListDialog) this.dialog;
                Function0 function0 = listDialog.onDismissed;
                // onDismissed may be null, and then only dismiss runs.
                if (function0 != null) {
                    function0.invoke();
                }
                // Dialog.dismiss returns early on a dialog that is no longer showing, so this call
                // does not fire the listener again.
                listDialog.dismiss();
                return;
            default:
                ListDialog3 listDialog3 = (ListDialog3) this.dialog;
                Function0 function02 = listDialog3.onDismissed;
                if (function02 != null) {
                    function02.invoke();
                }
                listDialog3.dismiss();
                return;
        }
    }
}
