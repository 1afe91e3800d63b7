/*
 * Click handler for category shortcuts. The kind given at construction picks one or two Category
 * values, and ClassifyFragment.joinCategories merges them into the category id of a new
 * HttpGameListParam. GameListActivity is then started with that filter and a matching title
 * resource. Each click builds a fresh param object, so no filter state carries over from one click
 * to the next.
 */
package com.zenverex.emulator64.fragment;

import android.view.View;

import com.valranex.common.entities.v1.HttpGameListParam;
import com.zenverex.emulator64.Category;
import com.zenverex.emulator64.activities.GameListActivity;
import com.zenverex.tv64.R;

public final class CategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final ClassifyFragment fragment;

    /**
     * Kinds 0 to 5 map to the action, sports, role, racing, wrestling and shooting lists; any
     * other value, negatives included, opens the puzzle list.
     */
    public CategoryClickListener(ClassifyFragment classifyFragment, int i) {
        this.kind = i;
        this.fragment = classifyFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HttpGameListParam httpGameListParam = new HttpGameListParam();
                httpGameListParam.setCategoryId(ClassifyFragment.joinCategories(new Category[]{Category.ACTION}));
                GameListActivity.Companion.startWithTitleRes(httpGameListParam, R.string.xj_action);
                return;
            }
            case 1: {
                HttpGameListParam httpGameListParam = new HttpGameListParam();
                httpGameListParam.setCategoryId(ClassifyFragment.joinCategories(new Category[]{Category.SPORTS}));
                GameListActivity.Companion.startWithTitleRes(httpGameListParam, R.string.category_sports);
                return;
            }
            case 2: {
                HttpGameListParam httpGameListParam = new HttpGameListParam();
                // The role list draws on two categories, ACTION1 and ACTION2, which joinCategories
                // combines into a single id for the request.
                httpGameListParam.setCategoryId(ClassifyFragment.joinCategories(new Category[]{Category.ACTION1, Category.ACTION2}));
                GameListActivity.Companion.startWithTitleRes(httpGameListParam, R.string.xj_category_role);
                return;
            }
            case 3: {
                HttpGameListParam httpGameListParam = new HttpGameListParam();
                httpGameListParam.setCategoryId(ClassifyFragment.joinCategories(new Category[]{Category.RACING}));
                GameListActivity.Companion.startWithTitleRes(httpGameListParam, R.string.xj_motorcycle_race);
                return;
            }
            case 4: {
                HttpGameListParam httpGameListParam = new HttpGameListParam();
                httpGameListParam.setCategoryId(ClassifyFragment.joinCategories(new Category[]{Category.FIGHTER}));
                GameListActivity.Companion.startWithTitleRes(httpGameListParam, R.string.category_wrestle);
                return;
            }
            case 5: {
                HttpGameListParam httpGameListParam = new HttpGameListParam();
                // Like kind 2, the shooting list merges two categories, SHOOTER1 and SHOOTER2.
                httpGameListParam.setCategoryId(ClassifyFragment.joinCategories(new Category[]{Category.SHOOTER1, Category.SHOOTER2}));
                GameListActivity.Companion.startWithTitleRes(httpGameListParam, R.string.category_shoot);
                return;
            }
            // The default branch catches every kind outside 0 to 5, so an out-of-range kind still
            // opens a list, the puzzle one, instead of doing nothing.
            default: {
                HttpGameListParam httpGameListParam = new HttpGameListParam();
                httpGameListParam.setCategoryId(ClassifyFragment.joinCategories(new Category[]{Category.PUZZLE1, Category.PUZZLE2}));
                GameListActivity.Companion.startWithTitleRes(httpGameListParam, R.string.category_puzzle);
                return;
            }
        }
    }
}
