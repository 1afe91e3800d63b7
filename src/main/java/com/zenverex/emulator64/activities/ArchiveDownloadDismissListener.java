package com.zenverex.emulator64.activities;

import android.content.DialogInterface;

import com.zenverex.emulator64.download.DlMgr;

/**
 * Passes its download watcher to DlMgr.fetch whenever the dialog is dismissed, whatever the cause
 * of the dismissal.
 */
public final class ArchiveDownloadDismissListener implements DialogInterface.OnDismissListener {

    public final ArchiveOperateActivity$watchDownload$l$1 watcher;

    public ArchiveDownloadDismissListener(ArchiveOperateActivity$watchDownload$l$1 watcher) {
        super();
        this.watcher = watcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = ArchiveOperateActivity.DEFAULT_FLAG;
        DlMgr.fetch.i(watcher);
    }
}
