/*
 * Click handler shared by the main menu entries; the int given at construction picks one action,
 * from exiting the app and opening screens to channel login, logout and game lists sorted in
 * different ways. The listener holds no view or activity, so every action goes through static
 * helpers or singletons.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.entities.v1.HttpGameListParam;
import com.valranex.common.utils.ChannelUtils;
import com.zenverex.emulator64.adapter.ValueSupplier;
import com.zenverex.emulator64.extension.ActivityExtensionKt;
import com.zenverex.emulator64.utils.XJUtils;
import com.zenverex.tv64.R;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;

    public MainMenuClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = MainActivity.defaultTabIndex;
                XJUtils.exitApp();
                return;
            case 1:
                int i2 = MainActivity.defaultTabIndex;
                ActivityExtensionKt.launchActivity(SearchActivity.class, null);
                return;
            case 2:
                int i3 = StartGameActivity.defaultValue;
                XJUtils.showHelpClassify(null);
                return;
            case 3:
                // Every list parameter is null except the last, which is false, so no sort or
                // filter value is passed.
                GameListActivity.Companion.startWithTitleRes(new HttpGameListParam(null, null, null, null, null, null, null, null, null, null, null, null, false), R.string.xj_all_game);
                return;
            case 4:
                ActivityExtensionKt.launchActivity(MoreClassifyActivity.class, null);
                return;
            case 5:
                // Login is started with both arguments null.
                ChannelUtils.INSTANCE.getChannelLogin().login(null, null);
                return;
            case 6:
                ChannelUtils.INSTANCE.getChannelLogin().clearLogin();
                return;
            case 7:
                // The action to run is passed as a ValueSupplier of kind 7, so its work lives in
                // that class.
                XJUtils.INSTANCE.showExchangeQrDialog((kotlin.jvm.functions.Function0) new ValueSupplier(7));
                return;
            case 8:
                ActivityExtensionKt.launchActivity(DownloadsActivity.class, null);
                return;
            case 9:
                // ValueSupplier kind 8 is handed to the storage request helper instead of being
                // run here.
                XJUtils.requestStorageWithDefault((kotlin.jvm.functions.Function0) new ValueSupplier(8), 3);
                return;
            case 10:
                ActivityExtensionKt.launchActivity(GamepadConnectActivity.class, null);
                return;
            case 11:
                ActivityExtensionKt.launchActivity(GameFavoriteActivity.class, null);
                return;
            case 12:
                // Kind 12 checks the channel's feature flag first; when the feature is closed it
                // only shows a short toast and no storage request is made.
                if (ChannelUtils.INSTANCE.getChannelCore().isFeatureOpen()) {
                    XJUtils.requestStorageWithDefault((kotlin.jvm.functions.Function0) new ValueSupplier(6), 3);
                    return;
                } else {
                    ToastUtils.showShort(R.string.xj_not_open);
                    return;
                }
            case 13:
                // Kinds 13 and 14 differ only in the sixth argument, "hot" or "new", and in the
                // title resource.
                GameListActivity.Companion.startWithTitleRes(new HttpGameListParam(null, null, null, null, null, "hot", null, null, null, null, null, null, false), R.string.top_ranking);
                return;
            case 14:
                GameListActivity.Companion.startWithTitleRes(new HttpGameListParam(null, null, null, null, null, "new", null, null, null, null, null, null, false), R.string.latest_online);
                return;
            default:
                // The default branch, reached by 15 or any value not listed, reuses the "hot"
                // sort, also sets the ninth argument to 1, and shows the xj_limit_free title.
                GameListActivity.Companion.startWithTitleRes(new HttpGameListParam(null, null, null, null, null, "hot", null, null, 1, null, null, null, false), R.string.xj_limit_free);
                return;
        }
    }
}
