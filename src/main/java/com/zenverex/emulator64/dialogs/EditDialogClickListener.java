/*
 * Handles the confirm and cancel clicks of an edit dialog. Type 0 hands the dialog itself to its
 * onConfirm callback and only then dismisses it, so the callback can still read the dialog's
 * fields; any other type only dismisses.
 */
package com.zenverex.emulator64.dialogs;

public final class EditDialogClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final EditDialog dialog;

    public EditDialogClickListener(EditDialog editDialog, int i) {
        this.type = i;
        this.dialog = editDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                this.dialog.onConfirm.invoke(this.dialog);
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
