/*
 * A callback that reports a failed download from a message string. Mode 0 treats it as a cheats
 * download failure: it logs a warning, closes the progress display and shows a formatted toast.
 * Any other mode logs at info level and shows the raw message.
 */
package com.valranex.dralanix.emulators;


import android.util.Log;
import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;
import com.zenverex.tv64.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class CheatsDownloadFailure implements Function1 {
    public final int mode;
    public final CoroutineScope scope;

    public CheatsDownloadFailure(CoroutineScope scope, int mode) {
        this.mode = mode;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = this.scope;
        int mode = this.mode;
        String message = (String) obj;
        switch (mode) {
            case 0:
                LoggerExtensionKt.loggerFor(coroutineScope).log(Log.WARN, "download cheats fail. " + message);
                XJUtils2 instance = XJUtils2.INSTANCE;
                // Closes the progress display that CheatsDownloadProgress keeps updating.
                XJUtils2.dismissProgress();
                // The message fills the placeholder of the xj_download_fail_param string resource.
                ToastUtils.showShort(R.string.xj_download_fail_param, message);
                break;
            default:
                LoggerExtensionKt.loggerFor(coroutineScope).log(Log.INFO, "download fail. " + message);
                ToastUtils.showShort(message);
                break;
        }
        // Returns Unit to satisfy the Kotlin function type.
        return unit;
    }
}
