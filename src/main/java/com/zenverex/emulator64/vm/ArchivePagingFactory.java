/*
 * Builds a new archive-list paging source on each invoke by wrapping one of two fetchers in
 * BasePagingSource. The mode field, fixed by whichever constructor ran, decides which fetcher is
 * used.
 */
package com.zenverex.emulator64.vm;

import com.valranex.common.base.BasePagingSource;

import kotlin.jvm.functions.Function0;

public final class ArchivePagingFactory
    implements Function0 {
  public final int mode;
  public final String emuId;
  public final String keyword;
  public final String categoryId;
  public final int src;

  /**
   * Picked when src comes before categoryId in the call; mode 0 makes invoke use
   * ArchiveListFetchData.
   */
  public ArchivePagingFactory(String emuId, String keyword, int src, String categoryId) {
    this.mode = 0;
    this.emuId = emuId;
    this.keyword = keyword;
    this.src = src;
    this.categoryId = categoryId;
  }

  /**
   * The same four values with src last pick this overload and mode 1, so invoke uses
   * AutoArchiveFetchData; both fetchers get the values as src, emuId, keyword, categoryId.
   */
  public ArchivePagingFactory(String emuId, String keyword, String categoryId, int src) {
    this.mode = 1;
    this.emuId = emuId;
    this.keyword = keyword;
    this.categoryId = categoryId;
    this.src = src;
  }

  @Override
  public final Object invoke() {
    BasePagingSource pagingSource;
    switch (this.mode) {
      case 0:
        ArchiveListFetchData archiveList = new ArchiveListFetchData(this.src, this.emuId, this.keyword, this.categoryId);
        pagingSource = new BasePagingSource(archiveList);
        return pagingSource;
      default:
        AutoArchiveFetchData autoArchiveList = new AutoArchiveFetchData(this.src, this.emuId, this.keyword, this.categoryId);
        pagingSource = new BasePagingSource(autoArchiveList);
        return pagingSource;
    }
  }
}
