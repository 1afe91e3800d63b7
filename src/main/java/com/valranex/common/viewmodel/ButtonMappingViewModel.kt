package com.valranex.common.viewmodel

import com.valranex.common.utils.KeyMappingHelper
import android.app.Activity
import android.content.Intent

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.adapter.ButtonMappingAdapter
import com.zenverex.tv64.R

class ButtonMappingViewModel : BaseViewModel() {
    @Volatile
    var saveFailed: Boolean = false
    var slot: Int = 0

    /**
     * Each lazy value reads launchIntent on first access, so launchIntent must be set before then
     * or the !! throws; later changes to launchIntent are not seen.
     */
    // The game's id ("0": the emulator-wide mapping); callers put it under "gameId".
    val gamePath: String by lazy { launchIntent!!.getStringExtra("gameId") ?: "0" }
    val emuId: Int by lazy { launchIntent!!.getIntExtra("emuId", 0) }
    val port: Int by lazy { launchIntent!!.getIntExtra("port", 0) }
    val themeRes: Int by lazy { launchIntent!!.getIntExtra("extra_theme_res_id", R.style.AppTheme_WithBar) }
    var launchIntent: Intent? = null

    companion object {
        fun createIntent(
            activity: Activity,
            cl: Class<*>,
            port: Int? = null,
            gamePath: String? = null,
            gameId: String?,
            emuId: Int?,
            themeRes: Int? = null,
            showBar: Boolean = true,
        ): android.content.Intent {
            return Intent(activity, cl).putExtra("port", port)
                .putExtra("gamePath", gamePath)
                .putExtra("gameId", gameId)
                .putExtra("emuId", emuId)
                .putExtra("extra_theme_res_id", themeRes)
                .putExtra("extra_theme_res_id", themeRes)
                .putExtra("show_bar", showBar)

        }
    }

    /**
     * True when [code] is already taken by another key of the on-screen (touch-screen) pad, slot 0:
     * [index] is the key's row less the two header rows, [subPosition] the column being edited.
     */
    fun hasGamepadConflict(index: Int, subPosition: Int, code: Int): Boolean =
        slot != 0 && KeyMappingHelper.getKeySettings(0, emuId, gamePath)
            .filterIndexed { i, _ -> i != index + 2 }.any { code in it.mapping }

    fun saveKeyConfig(adapter: ButtonMappingAdapter) {
        // Each mapping entry becomes one line "entry=keyCode", so keyCode 96 with mapping [97, 99]
        // gives "97=96" and "99=96"; items with empty mappings add nothing.
        var content: String? = adapter.items.asSequence()
            .map { keySetting ->
                keySetting.mapping.map {
                    "${it}=${keySetting.keyCode}"
                }
            }.flatMap { it.asSequence() }
            .joinToString("\n")
        if (content.isNullOrEmpty()) {
            content = null
        }

        // When no item has any mapping, the key config file is left untouched.
        if (content.isNullOrEmpty()) {
            logger().e("key conf content is $content")
            return
        }

        val file =
            XJUtils2.getKeyconfFile(emuId, slot, gamePath)

        logger().i("save to key config file. ${file.absolutePath}")
        saveFailed = !FileIOUtils.writeFileFromString(file, content, false)

        // Modify flags are cleared even when the write failed.
        adapter.items.forEach {
            it.modify = false
        }
        adapter.notifyDataSetChanged()

        ToastUtils.showShort(if (saveFailed) R.string.xj_save_failure else R.string.xj_save_success)
    }

    fun repairMappings(adapter: BaseQuickAdapter<KeySettingItem, *>) {
        // 0 marks "no mapping"; it is removed only when other entries exist, so a lone 0 stays.
        val none = 0
        adapter.items.forEachIndexed { idx, kci ->
            if (kci.mapping.size > 1 && kci.mapping.contains(none)) {
                kci.mapping.remove(none)
                kci.modify = true
                adapter.notifyItemChanged(idx)
            }
        }

        // Every key code that no longer appears in any mapping gets mapped back to itself
        val des = adapter.items.flatMap { it.mapping }.distinct()
        adapter.items.forEachIndexed { idx, kci ->
            if (!des.contains(kci.keyCode)) {
                saveFailed = true
                kci.modify = true
                // Dropping 0 first turns a lone [0] into [keyCode] rather than [0, keyCode].
                kci.mapping.remove(none)
                kci.mapping.add(kci.keyCode)
                adapter.notifyItemChanged(idx)
            }
        }
    }
}
