package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.v1.HttpGameListParam
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.vm.GamesViewModel

/**
 * Supplies lazy values for GameListActivity by type: a GamePagingAdapter tied to
 * onItemLongClicked, single string extras that are null when absent, an HttpGameListParam, or a
 * filter dialog. The param is parsed from the JSON param extra when present, otherwise built from
 * the activity's current values; rank is kept only if it is non-empty and parses as Int, so "5"
 * gives 5 and "x" gives null. The dialog leaves out category, emulator and language groups already
 * fixed in param, reports through GameFilterCallback, and preselects items whose type code 2, 4 or
 * 8 and id match param's category, language and emulator.
 */
class GameListLazyProvider(private val activity: GameListActivity, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> GamePagingAdapter(
                activity::onItemLongClicked as Function1<IGameInfo, Unit>
            )

            1 -> activity.intent.getStringExtra("ucPinyin")
            2 -> activity.intent.getStringExtra("specialId")
            3 -> activity.intent.getStringExtra("emuType")
            4 -> activity.intent.getStringExtra("orderBy")
            5 -> activity.intent.getStringExtra("emuId")
            6 -> activity.intent.getStringExtra("rank")
            7 -> activity.intent.getStringExtra("carfree")
            8 -> activity.intent.getStringExtra("classifyId")
            9 -> activity.intent.getStringExtra("keyword")
            10 -> {
                val json = activity.intent.getStringExtra("param")
                if (json != null) {
                    GsonUtils.fromJson(json, HttpGameListParam::class.java)
                } else {
                    var rank: Int? = null
                    if (activity.rank.value?.isNotEmpty() == true) {
                        rank = activity.rank.value!!.toIntOrNull()
                    }
                    HttpGameListParam(
                        activity.categoryId.value,
                        activity.emuId.value,
                        activity.lang.value,
                        activity.orderBy.value,
                        activity.keyword.value,
                        activity.specialId.value,
                        activity.classifyId.value,
                        activity.ucPinyin.value,
                        rank,
                        activity.carfree.value,
                        activity.emuType.value
                    )
                }
            }

            11 -> {
                val categoryGroups =
                    (if (activity.param.categoryId != null) listOf() else (activity.viewModel as GamesViewModel).categoryGroups)
                val emulatorGroups =
                    if (activity.param.emuId != null) listOf() else (activity.viewModel as GamesViewModel).emulatorGroups
                val languageGroups =
                    if (activity.param.lang != null) listOf() else (activity.viewModel as GamesViewModel).languageGroups
                val isOrderNone = activity.param.orderBy == null
                val dialog = FilterTypeAndLangDialog(
                    activity,
                    categoryGroups,
                    emulatorGroups,
                    languageGroups,
                    isOrderNone,
                    GameFilterCallback(activity)
                )
                listOf(
                    Pair(activity.param.categoryId, 2),
                    Pair(activity.param.lang, 4),
                    Pair(activity.param.emuId, 8),
                ).forEach {
                    dialog.filterItems().find { i ->
                        i.type == it.second && i.id == it.first
                    }?.selected = true
                }
                dialog
            }

            12 -> activity.intent.getStringExtra("title")
            13 -> activity.intent.getStringExtra("lang")
            else -> activity.intent.getStringExtra("categoryId")
        }
    }
}
