/*
 * Routes toolbar menu clicks, list item clicks and item long clicks for several screens through
 * one listener class. The integer kind given at construction picks a branch, and each branch casts
 * owner to the screen or adapter it expects, so a kind paired with the wrong owner throws
 * ClassCastException on the first event. onMenuItemClick handles the button mapping screen for
 * kind 0 and treats every other kind as the gamepad connect screen. onClick covers the archive,
 * classify, search and stage lists and falls back to the special list. onLongClick ignores the
 * kind and always treats owner as GamepadManagerActivity. Most branches read state from the owner
 * (view model, adapter, binding) and then start an activity or show a dialog.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.entities.v1.HttpGameListParam
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.XJUtils2
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.emulator64.adapter.EmuTypeAdapter
import com.zenverex.emulator64.adapter.SpecialAdapter
import com.zenverex.emulator64.entities.GamepadManagerItem
import com.zenverex.emulator64.extension.launchActivity
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

/**
 * Toolbar 菜单点击与列表 item 单击、长按的共用监听，按 [listenerKind] 分发到对应界面的处理。
 */
class ActionClickListener(
    val listenerKind: Int,
    val owner: Any,
) : Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemClickListener<Any>, BaseQuickAdapter.OnItemLongClickListener<Any> {

    /**
     * Kinds without a constant here, such as 2 or 3, reach the else branch of onMenuItemClick and
     * of onClick.
     */
    companion object {
        /** ButtonMappingActivity 的 Toolbar 菜单（删除/默认/手柄号/保存）。 */
        const val KIND_BUTTON_MAPPING_MENU = 0

        /** ArchiveManagerActivity 的存档列表 item 单击。 */
        const val KIND_ARCHIVE_ITEM_CLICK = 1

        /** MoreClassifyActivity 的分类列表 item 单击。 */
        const val KIND_EMU_TYPE_ITEM_CLICK = 4

        /** SearchActivity 的热词列表 item 单击。 */
        const val KIND_SEARCH_TEXT_ITEM_CLICK = 5

        /** SelectStageActivity 的关卡列表 item 单击。 */
        const val KIND_STAGE_ITEM_CLICK = 6
    }

    /**
     * Returns true for every item, so the toolbar treats every menu click as handled, including
     * item ids that no branch matches.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (listenerKind) {
            KIND_BUTTON_MAPPING_MENU -> {
                val activity = owner as com.zenverex.emulator64.activities.ButtonMappingActivity
                if (item.itemId == R.id.action_delete_setting) {
                    val model = activity.viewModel as ButtonMappingViewModel
                    // Removes the key config file for this emu, slot and game path, then finishes
                    // the activity so the screen does not keep showing the deleted mappings.
                    FileUtils.delete(XJUtils2.getKeyconfFile(model.emuId, model.slot, model.gamePath))
                    ToastUtils.showShort(R.string.xj_operation_success)
                    activity.finish()
                }
                else if (item.itemId == R.id.action_default) {
                    val model = activity.viewModel as ButtonMappingViewModel
                    val adapter = activity.adapter
                    // saveFailed is set to true whenever the list changes without being saved, as
                    // KeyBindingCallback.onSaved also does. This branch only replaces the adapter
                    // contents with the defaults; nothing is written until action_save.
                    model.saveFailed = true
                    adapter.submitList(KeyMappingHelper.getDefaultKeySettings(model.emuId))
                    ToastUtils.showShort(R.string.xj_restore_success)
                }
                else if (item.itemId == R.id.action_port) {
                    activity.onActionGamepadNumberClicked()
                }
                else if (item.itemId == R.id.action_save) {
                    val model = activity.viewModel as ButtonMappingViewModel
                    val adapter = activity.adapter
                    // The adapter is passed in, so the save uses the list as it is shown,
                    // including edits made by KeyBindingCallback.
                    model.saveKeyConfig(adapter)
                }
            }
            else -> {
                // GamepadConnectActivity 的 Toolbar 菜单（整理手柄 / 按键映射）
                val activity = owner as com.zenverex.emulator64.activities.GamepadConnectActivity
                // Item ids that match neither case do nothing, but the method still returns true.
                when (item.itemId) {
                    R.id.action_sort_gamepad -> {
                        // Opened with a null bundle, so GamepadManagerActivity gets no extras.
                        launchActivity(GamepadManagerActivity::class.java, null)
                    }
                    R.id.action_mapping_key -> {
                        // The mapping screen opens only through requestStorageWithDefault. The
                        // lambda builds a GamepadConnectLazyProvider with kind 1 and invokes it as
                        // the action to run.
                        XJUtils.requestStorageWithDefault({ GamepadConnectLazyProvider(activity, 1)() }, 3)
                    }
                }
            }
        }
        return true
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (listenerKind) {
            KIND_ARCHIVE_ITEM_CLICK -> {
                // Each branch skips a null item, so a click that yields no item is ignored.
                val archive = adapter.getItem(position) as ArchiveGame?
                if (archive != null) {
                    val emuId = archive.emuId
                    // If no Emu matches the archive's emuId, the archive is logged as JSON and a
                    // toast names the game instead of opening the archive screen.
                    val emu = Emu.findById(emuId)
                    if (emu != null) {
                        val gameId = archive.appId
                        val gameName = archive.appName
                        val bundle = Bundle()
                        bundle.putString("gameId", gameId)
                        // emuCore is stored explicitly as null and load_archive as false. emuId
                        // comes from the resolved Emu rather than directly from the archive.
                        bundle.putString("emuCore", null)
                        bundle.putString("title", gameName)
                        bundle.putInt("emuId", emu.id)
                        bundle.putBoolean("load_archive", false)
                        launchActivity(ArchiveOperateActivity::class.java, bundle)
                    } else {
                        (owner as com.zenverex.emulator64.activities.ArchiveManagerActivity).loggerFor().e("emuId == null. " + GsonUtils.toJson(archive))
                        ToastUtils.showLong(StringUtils.getString(R.string.xj_cannot_get_emulator, archive.appName))
                    }
                }
            }
            KIND_EMU_TYPE_ITEM_CLICK -> {
                // In this branch owner is the EmuTypeAdapter itself rather than an activity, and
                // the adapter parameter is not used.
                val classify = (owner as EmuTypeAdapter).getItem(position) as MoreClassifyActivity.MoreClassify?
                if (classify != null) {
                    // The numeric emuId is converted to a String for the request parameter, and
                    // emuName becomes the list title.
                    GameListActivity.launchWithTitle(
                        HttpGameListParam(emuId = classify.emuId.toString()),
                        classify.emuName
                    )
                }
            }
            KIND_SEARCH_TEXT_ITEM_CLICK -> {
                val activity = owner as com.zenverex.emulator64.activities.SearchActivity
                // The word is read from activity.keywordAdapter, not from the adapter parameter.
                val word = activity.keywordAdapter.getItem(position) as String?
                if (word != null) {
                    // append adds the word after any text already typed; it does not replace the
                    // input.
                    activity.binding.edInput.append(word)
                }
            }
            KIND_STAGE_ITEM_CLICK -> {
                val stage = adapter.getItem(position) as GameStageListResp?
                if (stage != null) {
                    val activity = owner as com.zenverex.emulator64.activities.SelectStageActivity
                    // The confirm dialog is shown only when ensureLoggedInAndVip returns false;
                    // both ResultAction and MultiActionLambda carry the chosen stage.
                    if (!XJUtils2.ensureLoggedInAndVip { ResultAction(2, activity, stage)() }) {
                        ChannelUtils.channelView.confirmDialog(
                            R.string.xj_confirm_load_level,
                            MultiActionLambda(2, stage, activity),
                        )
                    }
                }
            }
            else -> {
                // SpecialActivity 的专题列表 item 单击
                val activity = owner as SpecialActivity
                // The item is read from activity.specialAdapter, not from the adapter parameter.
                val item = (activity.specialAdapter as SpecialAdapter).getItem(position) as SpecialAdapter.SpecialItem?
                if (item != null) {
                    // id must not be null here, or this throws.
                    val id = item.id!!
                    // A null desc falls back to the featured-list string as the title.
                    val title = item.desc ?: activity.getString(R.string.xj_featured_list)
                    // The activity is started from ActivityUtils' top activity, which is not
                    // necessarily the owner.
                    ActivityUtils.getTopActivity().run {
                        startActivity(Intent(this, SpecialInfoActivity::class.java).putExtra("id", id).putExtra("title", title))
                    }
                }
            }
        }
    }

    // GamepadManagerActivity 的手柄列表 item 长按
    override fun onLongClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int): Boolean {
        // Indexes items directly, so a position outside the list throws instead of being skipped.
        // Returning true consumes the long press.
        val item = adapter.items[position] as GamepadManagerItem
        (owner as GamepadManagerActivity).showItemMenu(item)
        return true
    }
}
