/*
 * A progress callback for a cheats file download that turns the byte counts into a whole
 * percentage, logs it, and updates the shared progress display.
 */
package com.valranex.dralanix.emulators;

import android.util.Log;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CheatsDownloadProgress implements Function2 {
    public final CoroutineScope scope;

    public CheatsDownloadProgress(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object downloaded, Object total) {
        // Uses integer division, which truncates. For example, 512 of 2048 gives 51200 / 2048 =
        // 25. A total of 0 throws ArithmeticException.
        long percent = (Long) downloaded * 100 / (Long) total;
        StringBuilder sb = new StringBuilder("download cheats file. ");
        sb.append(percent);
        sb.append("%");
        LoggerExtensionKt.loggerFor(this.scope).log(Log.DEBUG, sb.toString());
        XJUtils2 instance = XJUtils2.INSTANCE;
        int i = (int) percent;
        XJUtils2.updateProgressText(i + "%", false);
        XJUtils2.updateProgress(i, null, false);
        return Unit.INSTANCE;
    }
}
