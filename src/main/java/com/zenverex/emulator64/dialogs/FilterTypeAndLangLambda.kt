/*
 * Works as a factory called with a fixed kind: kind 0 inflates the filter dialog's view binding
 * from the dialog's context, and any other kind builds one flat list of filter rows from the
 * dialog's showOrder flag and its category, language and game-type lists. Each section starts with
 * a header row of type 1, and its other rows share one type code, so a consumer can tell sections
 * apart by that code alone.
 */
package com.zenverex.emulator64.dialogs

import android.view.LayoutInflater
import com.zenverex.emulator64.databinding.DialogFilterGameTypeBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog.FilterItem
import com.zenverex.tv64.R

class FilterTypeAndLangLambda(val dialog: FilterTypeAndLangDialog, val kind: Int)
        : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return DialogFilterGameTypeBinding.inflate(LayoutInflater.from(dialog.context))
            }
            else -> {
                val data = ArrayList<FilterItem>()
                // Order rows carry type 16 and the string keys "hot", "new" and "recommend" where
                // the other sections put an id.
                if (dialog.showOrder) {
                    data += FilterItem(dialog.context.getString(R.string.order), null, 1)
                    data += FilterItem(dialog.context.getString(R.string.tab_title_rank), "hot", 16)
                    data += FilterItem(dialog.context.getString(R.string.tab_title_new), "new", 16)
                    data += FilterItem(dialog.context.getString(R.string.tab_title_recommand), "recommend", 16)
                }
                val emuCategoryList = dialog.emuCategoryList
                // A null or empty list drops its whole section, including the header and the "all"
                // row, which has a null id.
                if (!emuCategoryList.isNullOrEmpty()) {
                    data += FilterItem(dialog.context.getString(R.string.xj_category), null, 1)
                    data += FilterItem(dialog.context.getString(R.string.xj_all), null, 2)
                    data += emuCategoryList.map { FilterItem(it.name, it.id, 2) }
                }
                val emuLanList = dialog.emuLanList
                if (!emuLanList.isNullOrEmpty()) {
                    data += FilterItem(dialog.context.getString(R.string.xj_language), null, 1)
                    data += FilterItem(dialog.context.getString(R.string.xj_all), null, 4)
                    data += emuLanList.map { FilterItem(it.name, it.id, 4) }
                }
                val emuGameTypeList = dialog.emuGameTypeList
                if (!emuGameTypeList.isNullOrEmpty()) {
                    data += FilterItem(dialog.context.getString(R.string.xj_emulator), null, 1)
                    data += FilterItem(dialog.context.getString(R.string.xj_all), null, 8)
                    data += emuGameTypeList.map { FilterItem(it.name, it.id, 8) }
                }
                return data
            }
        }
    }
}
