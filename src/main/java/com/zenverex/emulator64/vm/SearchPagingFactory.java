/*
 * On each invoke, wraps a fresh fetcher in BasePagingSource. Mode 0 uses
 * ArchiveShareSearchFetchData with a String source, and any other mode uses SpecialInfoFetchData
 * with a SpecialInfoViewModel source.
 */
package com.zenverex.emulator64.vm;

import com.valranex.common.base.BasePagingSource;

import kotlin.jvm.functions.Function0;

public final class SearchPagingFactory
    implements Function0 {
  public final int mode;
  public final String keyword;
  /**
   * Cast inside invoke, so a source of the wrong type for the mode fails there with
   * ClassCastException, not at construction.
   */
  public final Object source;

  public SearchPagingFactory(int mode, String keyword, Object source) {
    this.mode = mode;
    this.keyword = keyword;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    BasePagingSource pagingSource;
    switch (this.mode) {
      case 0:
        ArchiveShareSearchFetchData archiveShareSearch = new ArchiveShareSearchFetchData(this.keyword, (String) this.source);
        pagingSource = new BasePagingSource(archiveShareSearch);
        break;
      default:
        SpecialInfoFetchData fetchData = new SpecialInfoFetchData(this.keyword, (SpecialInfoViewModel) this.source);
        pagingSource = new BasePagingSource(fetchData);
    }

    return pagingSource;
  }
}
