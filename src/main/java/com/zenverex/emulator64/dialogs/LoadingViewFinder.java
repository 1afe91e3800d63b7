/*
 * Looks up one view of the loading dialog by id each time it is invoked: type 0 gives the tip
 * text, type 1 the progress bar, and any other type the loading progress bar. The lookup returns
 * null when the dialog's layout has no view with that id.
 */
package com.zenverex.emulator64.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.zenverex.tv64.R;

import kotlin.jvm.functions.Function0;

public final class LoadingViewFinder implements Function0<View> {
    public final int type;
    public final LoadingDialog dialog;

    public LoadingViewFinder(LoadingDialog loadingDialog, int i) {
        this.type = i;
        this.dialog = loadingDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final View invoke() {
        LoadingDialog loadingDialog = this.dialog;
        switch (this.type) {
            case 0:
                return (TextView) loadingDialog.findViewById(R.id.tipTextView);
            case 1:
                return (ContentLoadingProgressBar) loadingDialog.findViewById(R.id.progress);
            default:
                return (ContentLoadingProgressBar) loadingDialog.findViewById(R.id.pg_loading);
        }
    }
}
