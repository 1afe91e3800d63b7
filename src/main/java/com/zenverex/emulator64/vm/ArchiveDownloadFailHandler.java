/*
 * Handles a failed archive download as a Kotlin one-argument function. It takes the failure
 * message as a String, hides the XJUtils2 loading indicator, and logs the error under a logger
 * keyed by the stored scope. It then shows the xj_download_fail toast and returns Unit.
 */
package com.zenverex.emulator64.vm;

import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ArchiveDownloadFailHandler
    implements Function1 {
  public final CoroutineScope scope;

  public ArchiveDownloadFailHandler(CoroutineScope scope) {
    this.scope = scope;
  }

  @Override
  public final Object invoke(Object result) {
    String message = (String) result;
    XJUtils2 utils = XJUtils2.INSTANCE;
    utils.hideLoading();
    LoggerExtensionKt.loggerFor(this.scope).e("download archive fail. " + message);
    ToastUtils.showShort(com.zenverex.tv64.R.string.xj_download_fail);
    return Unit.INSTANCE;
  }
}
