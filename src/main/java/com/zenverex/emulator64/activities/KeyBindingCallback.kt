/*
 * Takes the key pressed in a waiting dialog and writes it into the mapping list of the
 * KeySettingItem at position. invoke lets subclasses refuse a code through isAvailable, then
 * dismisses the dialog and calls onSaved. onSaved resolves conflicts in other items: replace mode
 * overwrites their copy of the key with replacementCode, and append mode removes it, leaving 0 if
 * a list would otherwise be empty. Every change marks items isModify, sets model.saveFailed,
 * refreshes the affected rows and ends with model.repairMappings.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.emulator64.base.BaseDialogAutoSize
import kotlin.jvm.functions.Function2

/**
 * 按键映射：等待按键的对话框收到按键后，把该按键写入 [position] 处条目的映射，
 * 并处理其他条目中已占用同一按键的冲突。
 */
open class KeyBindingCallback(
    val activity: ButtonMappingActivity,
    val position: Int,
    val mode: Int,          // 0: 替换, 1: 追加
    val replacementCode: Int, // 替换模式下，冲突条目里该按键被换成的值
    val mappingIndex: Int,   // 替换模式下，本条目要替换的映射下标
    val payloadTag: Int,     // notifyItemChanged 用 Pair(position, payloadTag) 的第二个
) : Function2<Any?, Any?, Unit> {
    /** Whether [code] may be taken; a refused code keeps the dialog open for another press. */
    open fun isAvailable(code: Int): Boolean = true

    override fun invoke(v1: Any?, v2: Any?) {
        val dialog = v1 as BaseDialogAutoSize
        val code = (v2 as KeyEvent).keyCode
        // A refused code returns before dismiss, so the dialog keeps waiting.
        if (!isAvailable(code)) return
        dialog.dismiss()
        onSaved(code)
    }

    /** Stores the accepted [code] in the item at [position]. */
    open fun onSaved(code: Int) {
        val model = activity.viewModel as ButtonMappingViewModel
        val adapter = activity.adapter
        // A null item throws at the !! below.
        val item = adapter.getItem(position) as KeySettingItem?
        val mappings = item?.mapping!!
        (adapter.getItem(position) as KeySettingItem?)?.isModify = true
        model.saveFailed = true
        // If this item already holds the code, only the row is refreshed. isModify and saveFailed
        // are already set, and no conflict handling runs.
        if (mappings.contains(code)) {
            adapter.notifyItemChanged(position, position to payloadTag)
            return
        }
        // Append example with code 96: another item [96] becomes [] and then [0], and this item
        // [0] becomes [0, 96] and then [96]. In replace mode another item [96, 97] with
        // replacementCode 0 becomes [0, 97]; indexOf changes only the first match.
        adapter.items.forEachIndexed { i, any ->
            val it = any as KeySettingItem
            if (i != position && it.mapping.contains(code)) {
                when (mode) {
                    0 -> {
                        val old = it.mapping.indexOf(code)
                        it.mapping[old] = replacementCode
                    }
                    else -> {
                        if (it.mapping.remove(code) && it.mapping.isEmpty()) {
                            it.mapping.add(0)
                        }
                    }
                }
                it.isModify = true
                adapter.notifyItemChanged(i)
            }
        }
        when (mode) {
            // mappingIndex must be a valid index into this item's list, or this throws.
            0 -> mappings[mappingIndex] = code
            1 -> {
                mappings.remove(code)
                mappings.add(code)
                // remove(0) removes the value 0, the empty marker, not the first element.
                mappings.remove(0)
            }
        }
        adapter.notifyItemChanged(position, position to payloadTag)
        // Runs once, after every row has been updated.
        model.repairMappings(adapter)
    }
}
