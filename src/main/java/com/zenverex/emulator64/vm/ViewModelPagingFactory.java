/*
 * Serves as one shared Function0 whose mode chooses what invoke does with the target. Modes 0 and
 * 1 wrap a fetcher for the given view model in BasePagingSource. Mode 2 is an action that returns
 * Unit instead of a source. Other modes query DlGameDao with the view model's current paging
 * parameters.
 */
package com.zenverex.emulator64.vm;

import androidx.paging.PagingSource;

import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.base.BasePagingSource;
import com.valranex.common.db.DlGameDao;
import com.valranex.common.db.XjDbKt;
import com.valranex.common.entities.v1.GamePagingParam;
import com.valranex.common.utils.Events;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

public final class ViewModelPagingFactory
    implements Function0 {
  public final int mode;
  public final Object target;

  public ViewModelPagingFactory(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (this.mode) {
      case 0:
        GameFavoriteFetchData favoriteFetch = new GameFavoriteFetchData((GameFavoriteViewModel) this.target);
        return new BasePagingSource(favoriteFetch);
      case 1:
        GamesFetchData gamesFetch = new GamesFetchData((GamesViewModel) this.target);
        return new BasePagingSource(gamesFetch);
      case 2:
        ToastUtils.showShort(com.zenverex.tv64.R.string.xj_operation_success);
        EventBus.getDefault().post(new Events.ArchiveBackupChanged());
        ((Function0) this.target).invoke();
        return Unit.INSTANCE;
      default:
        DbGamesViewModel viewModel = (DbGamesViewModel) this.target;
        // Read once, so the page query and the count below use the same category, src, emu id and
        // keyword; the count is stored on the view model before the source is returned.
        GamePagingParam param = (GamePagingParam) viewModel.getParamFlow().getValue();
        DlGameDao dao = XjDbKt.getInstance().dlGameDao();
        String categoryId = param.getCategoryId();
        String emuId = param.getEmuId();
        PagingSource source = dao.pageGames(categoryId, param.getSrc(), emuId, param.getKeyword());
        DlGameDao countDao = XjDbKt.getInstance().dlGameDao();
        String countCategoryId = param.getCategoryId();
        String countEmuId = param.getEmuId();
        viewModel.setTotalCount(countDao.countGames(countCategoryId, param.getSrc(), countEmuId, param.getKeyword()));
        return source;
    }
  }
}
