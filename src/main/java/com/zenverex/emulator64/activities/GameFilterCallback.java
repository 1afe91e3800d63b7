package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.adapter.GamePagingAdapter;
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class GameFilterCallback implements Function4 {
    public final GameListActivity activity;

    public GameFilterCallback(GameListActivity gameListActivity) {
        this.activity = gameListActivity;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // Arguments are p0 category id, p1 lang, p2 emuId, p3 order by. The setters run in a
        // different order, so the casts alone fix the mapping.
        String id = (String) p0;
        String lid = (String) p1;
        String emuId = (String) p2;
        String order = (String) p3;
        GameListActivity gameListActivity = this.activity;
        // The dialog answers null for a group it does not offer (fixed when the list was opened): that filter stays.
        FilterTypeAndLangDialog dialog = gameListActivity.getFilterDialog().getValue();
        if (dialog.getEmuCategoryList().isEmpty()) id = gameListActivity.getParam().getCategoryId();
        if (dialog.getEmuLanList().isEmpty()) lid = gameListActivity.getParam().getLang();
        if (dialog.getEmuGameTypeList().isEmpty()) emuId = gameListActivity.getParam().getEmuId();
        gameListActivity.getParam().setCategoryId(id);
        gameListActivity.getParam().setLang(lid);
        gameListActivity.getParam().setOrderBy(order);
        gameListActivity.getParam().setEmuId(emuId);
        // The view model's flow keeps an equal param it already held (all filters null), so hand it this one.
        gameListActivity.getViewModel().getParamFlow().setValue(gameListActivity.getParam());
        gameListActivity.getAdapter().refresh();
        return Unit.INSTANCE;
    }
}
