/*
 * Creates a fresh BasePagingSource on each invoke. Mode 0 wraps a MyArchiveFetchData and any other
 * mode wraps a HelpFetchData, both given the keyword and index.
 */
package com.zenverex.emulator64.vm;

import com.valranex.common.base.BasePagingSource;

import kotlin.jvm.functions.Function0;

public final class MyArchiveOrHelpPagingFactory
    implements Function0 {
  public final int mode;
  public final String keyword;
  public final int index;
  /**
   * Its type must match mode: a String for mode 0 and a HelpViewModel otherwise; a mismatch throws
   * ClassCastException only when invoke runs.
   */
  public final Object source;

  public MyArchiveOrHelpPagingFactory(String keyword, int index, int mode, Object source) {
    this.mode = mode;
    this.keyword = keyword;
    this.index = index;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    BasePagingSource pagingSource;
    switch (this.mode) {
      case 0:
        MyArchiveFetchData myArchiveList = new MyArchiveFetchData(this.keyword, this.index, (String) this.source);
        pagingSource = new BasePagingSource(myArchiveList);
        break;
      default:
        HelpFetchData fetchData = new HelpFetchData(this.keyword, this.index, (HelpViewModel) this.source);
        pagingSource = new BasePagingSource(fetchData);
    }

    return pagingSource;
  }
}
