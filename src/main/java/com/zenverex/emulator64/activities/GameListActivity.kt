/*
 * Shows a paged list of games for a query supplied by the caller, with a per-game menu offering
 * reset core and filter games. Callers start it through the companion object, which stores the
 * HttpGameListParam as JSON in the "param" extra along with a title. The activity parses the param
 * back lazily and writes it to the view model's paramFlow in initData. It then collects the view
 * model's paging data into the adapter. The menu key and the adapter callback both open the same
 * two-entry menu.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.v1.HttpGameListParam
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.extension.loggerFor
import com.valranex.dralanix.activities.ActionFunction2
import com.google.gson.Gson
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.vm.GamesViewModel
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

class GameListActivity : BaseRecyclerViewActivity<GamesViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * The string is resolved against the current top activity, which also starts the new
         * screen, so an activity must be in front when this is called.
         */
        fun startWithTitleRes(param: HttpGameListParam?, @StringRes titleRes: Int) {
            launchWithTitle(param, ActivityUtils.getTopActivity().getString(titleRes))
        }

        fun launchWithTitle(param: HttpGameListParam?, title: String) {
            with(ActivityUtils.getTopActivity()) {
                startActivity(
                    Intent(this, GameListActivity::class.java)
                        .putExtra("param", GsonUtils.toJson(param))
                        .putExtra("title", title)
                )
            }
        }
    }


    val adapter by lazy {
        GamePagingAdapter {
            showGameMenu(it)
        }
    }

    /**
     * Parsed once, on first access, from the JSON in the "param" extra.
     */
    val param by lazy {
        GsonUtils.fromJson(intent.getStringExtra("param"), HttpGameListParam::class.java)
    }

    /**
     * The filter dialog of the menu's "filter games" entry. A filter already fixed in param gets an
     * empty group list, so the dialog offers no choice for it; the current choices (item types 2
     * category, 4 language, 8 emulator) are preselected.
     */
    val filterDialog = lazy {
        val categoryGroups = if (param.categoryId != null) listOf() else viewModel.categoryGroups
        val emulatorGroups = if (param.emuId != null) listOf() else viewModel.emulatorGroups
        val languageGroups = if (param.lang != null) listOf() else viewModel.languageGroups
        val dialog = FilterTypeAndLangDialog(
            this,
            categoryGroups,
            emulatorGroups,
            languageGroups,
            param.orderBy == null,
            GameFilterCallback(this)
        )
        // Each pair links a param value with an item type. An item is marked selected only when
        // both its type and its id match, so an unset value can match only an item whose id is
        // also null.
        listOf(
            Pair(param.categoryId, 2),
            Pair(param.lang, 4),
            Pair(param.emuId, 8),
        ).forEach {
            dialog.filterItems().find { i ->
                i.type == it.second && i.id == it.first
            }?.selected = true
        }
        dialog
    }

    private val pageTitle by lazy {
        intent.getStringExtra("title")
    }

    /**
     * info must be non-null, since !! throws otherwise. Index 0 is reset core and index 1 is
     * filter games.
     */
    fun showGameMenu(info: IGameInfo?) {
        val resetCore = getString(R.string.xj_reset_core)
        val filterGames = getString(R.string.xj_filter_games)
        val list = arrayListOf(resetCore, filterGames)
        val dialog = ListDialog(
            this,
            info!!.gameName,
            list,
            onItemClicked = { index, key -> ActionFunction2(resetCore, info, filterGames, this, 1)(key, index) }
        )
        dialog.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val focusPosition = binding.rv.findFocusedPosition()
            if (focusPosition == RecyclerView.NO_POSITION) return false
            // peek returns null when the focused position's item is not loaded, and the key is
            // then left unconsumed.
            val info = adapter.peek(focusPosition) ?: return false
            showGameMenu(info)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        loggerFor().log(Log.DEBUG, "GameListActivity. param: ${Gson().toJson(param)}")
        val model = viewModel
        // The parsed param is written to paramFlow before pagingData() is collected. The
        // collection runs in lifecycleScope, so it ends when the activity is destroyed.
        model.paramFlow.value = param
        lifecycleScope.launch {
            model.pagingData().collect {
                adapter.submitData(it)
            }
        }
    }


    override fun onAfterCreate() {
        super.onAfterCreate()
        // Comes from the "title" extra, which both companion launchers always set.
        binding.tb.setTitle(pageTitle)
        bindPagingAdapter(adapter)
    }
}
