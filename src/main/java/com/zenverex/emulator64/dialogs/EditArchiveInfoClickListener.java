/*
 * Handles the two buttons of the archive-info edit dialog. Type 0 reads the name and description
 * fields, passes them with the dialog's archive to its viewModel callback, and then closes the
 * dialog. Any other type only closes it, without passing anything on.
 */
package com.zenverex.emulator64.dialogs;

public final class EditArchiveInfoClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final EditArchiveInfoDialog dialog;

    public EditArchiveInfoClickListener(EditArchiveInfoDialog editArchiveInfoDialog, int i) {
        this.type = i;
        this.dialog = editArchiveInfoDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                EditArchiveInfoDialog editArchiveInfoDialog = this.dialog;
                // Both texts are passed exactly as typed, with no trimming, so empty fields arrive
                // as empty strings.
                String obj = editArchiveInfoDialog.getBinding().edtName.getText().toString();
                String obj2 = editArchiveInfoDialog.getBinding().edtDesc.getText().toString();
                // viewModel gets the archive the dialog was opened with and runs before dismiss.
                editArchiveInfoDialog.viewModel.invoke(editArchiveInfoDialog.archive, obj, obj2);
                editArchiveInfoDialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
