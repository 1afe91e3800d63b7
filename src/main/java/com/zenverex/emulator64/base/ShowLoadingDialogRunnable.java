/*
 * Shows the activity's loading dialog with the given cancel behaviour, dismiss listener and
 * progress value, unless the activity is finishing. The settings are applied on every run, so a
 * dialog already on screen is reconfigured and its progress updated without being shown again.
 * DismissLoadingRunnable clears the listener set here before hiding the dialog.
 */
package com.zenverex.emulator64.base;

import android.content.DialogInterface;

import androidx.core.widget.ContentLoadingProgressBar;

import com.zenverex.emulator64.dialogs.LoadingDialog;

public final class ShowLoadingDialogRunnable implements Runnable {
    public final BaseActivity activity;
    public final boolean cancelable;
    public final DialogInterface.OnDismissListener dismissListener;
    public final int progressParam;

    public ShowLoadingDialogRunnable(BaseActivity baseActivity, boolean cancelable, DialogInterface.OnDismissListener onDismissListener, int progressParam) {
        this.activity = baseActivity;
        this.cancelable = cancelable;
        this.dismissListener = onDismissListener;
        this.progressParam = progressParam;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean returnToMain = BaseActivity.returnToMain;
        BaseActivity baseActivity = this.activity;
        // Returning early avoids showing a dialog for an activity that is going away.
        if (baseActivity.isFinishing()) {
            return;
        }
        baseActivity.getLoadingDialog().setCancelable(this.cancelable);
        baseActivity.getLoadingDialog().setOnDismissListener(this.dismissListener);
        // One flag governs both back-button cancel and touch-outside cancel, so the two are always
        // on or off together.
        baseActivity.getLoadingDialog().setCanceledOnTouchOutside(this.cancelable);
        LoadingDialog loadingDialog = baseActivity.getLoadingDialog();
        int progressParam = this.progressParam;
        // A null bar means the dialog has no progress view, and the progress step is skipped.
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) loadingDialog.secondLazy.getValue();
        if (contentLoadingProgressBar != null) {
            // The update is posted to the bar's message queue, so it runs after the work currently
            // on the UI thread.
            contentLoadingProgressBar.post(() -> contentLoadingProgressBar.setProgress(progressParam));
        }
        // The isShowing check keeps repeated runs from calling show again on a visible dialog.
        if (!baseActivity.getLoadingDialog().isShowing()) {
            baseActivity.getLoadingDialog().show();
        }
    }
}
