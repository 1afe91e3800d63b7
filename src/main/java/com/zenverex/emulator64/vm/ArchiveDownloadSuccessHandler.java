/*
 * Implements Kotlin's Function1 so it can be handed over as a completion callback. invoke receives
 * the download result, cast to a List, and returns Unit. The stored scope only keys the logger.
 * The save itself runs on the view model's viewModelScope, so it is bound to that view model's
 * lifetime.
 */
package com.zenverex.emulator64.vm;

import android.util.Log;
import androidx.lifecycle.ViewModelKt;

import com.valranex.common.db.table.Archive;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs after an archive download succeeds. It ends the loading indicator and logs, then passes the
 * archive and callback to saveDownloadedArchive on the view model's
 * scope.
 */
public final class ArchiveDownloadSuccessHandler
    implements Function1 {
  public final CoroutineScope scope;
  public final ArchiveViewModel viewModel;
  public final Archive archive;
  /**
   * Held as Object and cast back to Function1 when passed on; the constructor accepts only a
   * Function1, so that cast cannot fail.
   */
  public final Object callback;

  public ArchiveDownloadSuccessHandler(CoroutineScope scope, ArchiveViewModel viewModel, Archive archive, Function1 callback) {
    this.scope = scope;
    this.viewModel = viewModel;
    this.archive = archive;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object result) {
    List files = (List) result;
    XJUtils2 utils = XJUtils2.INSTANCE;
    utils.hideLoading();
    LoggerExtensionKt.loggerFor(this.scope).log(Log.INFO, "download archive success");
    CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this.viewModel);
    Archive archive = this.archive;
    this.viewModel.saveDownloadedArchive(viewModelScope, archive, (Function1) this.callback);
    return Unit.INSTANCE;
  }
}
