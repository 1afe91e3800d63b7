/*
 * Click handler for a download control: each click asks for storage access through
 * XJUtils.requestStorageWithDefault, passing along a DownloadLaunchAction built from the same
 * views and game info.
 */
package com.zenverex.emulator64.download;

import android.view.View;

import com.valranex.common.entities.IGameInfo;
import com.zenverex.emulator64.utils.XJUtils;

public final class DownloadClickListener implements View.OnClickListener {
    public final DlHelper.DlViews views;
    public final IGameInfo gameInfo;

    public DownloadClickListener(DlHelper.DlViews views, IGameInfo gameInfo) {
        this.views = views;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onClick(View it) {
        XJUtils.requestStorageWithDefault(new DownloadLaunchAction(views, gameInfo), 3);
    }
}
