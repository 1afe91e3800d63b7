/*
 * Detaches a download watcher from the shared download manager's fetch instance when a dialog is
 * dismissed, so the watcher stops getting download events after the dialog closes.
 */
package com.zenverex.emulator64.activities;

import android.content.DialogInterface;

import com.zenverex.emulator64.download.DlMgr;

public final class ArchiveDownloadDismissListener implements DialogInterface.OnDismissListener {

    public final ArchiveWatchDownloadListener watcher;

    public ArchiveDownloadDismissListener(ArchiveWatchDownloadListener watcher) {
        super();
        this.watcher = watcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DlMgr.INSTANCE.getFetch().removeListener(watcher);
    }
}
