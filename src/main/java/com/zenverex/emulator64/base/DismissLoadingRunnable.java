/*
 * Hides the activity's loading dialog if it is showing, then reapplies the immersion bar. The
 * dismiss listener is cleared first, so a listener installed when the dialog was shown is not
 * called for this dismissal.
 */
package com.zenverex.emulator64.base;

public final class DismissLoadingRunnable implements Runnable {
    public final BaseActivity activity;

    public DismissLoadingRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean returnToMain = BaseActivity.returnToMain;
        BaseActivity baseActivity = this.activity;
        if (baseActivity.getLoadingDialog().isShowing()) {
            baseActivity.getLoadingDialog().setOnDismissListener(null);
            baseActivity.getLoadingDialog().dismiss();
            // Runs only when a dialog was actually dismissed; when nothing is showing, the
            // runnable does nothing.
            baseActivity.applyImmersionBar();
        }
    }
}
