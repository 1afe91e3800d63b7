/*
 * Handles a click from the settings dialog or from a storage-card picker, with the action chosen
 * by the branch given at construction. In branch 0 the owner is cast to SettingDialog and the
 * argument is a row index. The row's id, not its position, picks the action, and most actions open
 * a ListDialog whose callback writes the choice into SP2Utils. Any other branch treats the owner
 * as the list of SD cards and the argument as the chosen index. It then switches the stored root
 * dir and restarts once storage access is granted, or puts the old root back if access is denied.
 */
package com.zenverex.emulator64.dialogs

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.formatSize
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.GamepadManagerActivity
import com.zenverex.emulator64.extension.launchActivity
import com.zenverex.emulator64.utils.SDCardUtils2
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements a one-argument function type so it can be passed straight in as a click callback; the
 * owner is cast per branch, so an owner of the wrong type throws ClassCastException at the cast.
 */
class SettingClickHandler(
    private val branch: Int,
    private val owner: Any,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (branch) {
            0 -> {
                owner as SettingDialog
                val which = (it as Int)
                // The action comes from the id of the row at this position in lazyLanguageView's
                // list, so rows can be reordered without changing what each id does; an id with no
                // case here does nothing.
                when (owner.lazyLanguageView.value[which].id) {
                    0 -> {
                        // The storage chooser (SettingDialogLambda kind 2) picks the new root and
                        // restarts the app from it.
                        XJUtils.requestStorageWithDefault({
                            owner.dismiss()
                            SettingDialogLambda(owner, 2)()
                        })
                    }
                    1 -> {
                        // Deletion runs only after the user confirms the dialog, and it removes
                        // the download folder, the cache folder and the temp file path in that
                        // order.
                        ChannelUtils.channelView.confirmDialog(R.string.xj_confirm_clear_cache) {
                            // 清除下载目录
                            FileUtils.delete(XJUtils2.getDownloadDstFolder())
                            // 清除缓存目录
                            FileUtils.delete(XJUtils2.getCacheFolder())
                            FileUtils.delete(XJUtils2.getTempFilePath())
                            ToastUtils.showShort(R.string.xj_settings_success)
                        }
                    }
                    2 -> {
                        val title = owner.context.getString(R.string.xj_concurrent_downloads)
                        val items = ArrayList<String>().apply {
                            for (i in 1..5) {
                                add(i.toString())
                            }
                        }
                        // Stored thread counts 1..5 map to list indices 0..4; for example, a
                        // stored 3 preselects index 2, and picking index 4 stores 5.
                        val whichDefault = SP2Utils.multithreadedDownload2 - 1
                        ListDialog(owner.context, title, items, whichDefault) { i, _ ->
                            SP2Utils.multithreadedDownload2 = i + 1
                            // 重启生效
                            ToastUtils.showShort(owner.context.getString(R.string.xj_restart_required))
                        }.show()
                    }
                    3 -> {
                        val uiModeValues = StringUtils.getStringArray(R.array.ui_mode_value).map { it.toInt() }
                        // If the stored mode is not among the array values, indexOf returns -1 and
                        // that is passed on unchanged as the default selection.
                        val whichDefault = uiModeValues.indexOf(SP2Utils.uiMode)
                        val title = owner.context.getString(R.string.xj_dark_mode)
                        val items = uiModeValues.map { XJUtils2.getUiModeName(it) }
                        ListDialog(owner.context, title, items, whichDefault) { i, _ ->
                            if (SP2Utils.uiMode != uiModeValues[i]) {
                                SP2Utils.uiMode = uiModeValues[i]
                                XJUtils2.setUiMode(SP2Utils.uiMode)
                                ToastUtils.showShort(R.string.xj_settings_success)
                            }
                        }.show()
                    }
                    4 -> {
                        val languageEntries =
                            StringUtils.getStringArray(R.array.language).toList()
                        val languageValues =
                            StringUtils.getStringArray(R.array.language_value).toList()
                        // Entries and values are parallel arrays, so index i selects both a label
                        // and its stored code; an unknown stored language gives -1 here.
                        val whichDefault =
                            languageValues.indexOf(SP2Utils.language)
                        ListDialog(
                            owner.context,
                            owner.context.getString(R.string.xj_select_language),
                            languageEntries,
                            whichDefault
                        ) { i, _ ->
                            SP2Utils.language = languageValues[i]
                            // Apply the language, which recreates every open activity so the new
                            // language shows. This runs on the main dispatcher.
                            CoroutineScope(Dispatchers.Main).launch {
                                applyLanguage()
                            }
                        }.show()
                    }
                    5 -> {
                        // Sizes are given in MiB and converted to bytes as Long; for example, 1024
                        // * 2 becomes 2048 * 1048576 = 2147483648, which is larger than Int can
                        // hold.
                        val array = arrayListOf(
                            100,
                            200,
                            500,
                            1024,
                            1024 * 2,
                        ).map { it * 1024L * 1024L }
                        ListDialog(
                            owner.context,
                            owner.context.getString(R.string.xj_reserved_disk_space),
                            array.map { it.formatSize() },
                            array.indexOf(SP2Utils.reservedDiskSpace),
                        ) { i, _ ->
                            val reservedDiskSpace = array[i]
                            XJUtils2.getReservedDiskSpaceDescription()
                            SP2Utils.reservedDiskSpace = reservedDiskSpace
                        }.show()
                    }
                    6 -> {
                        launchActivity(GamepadManagerActivity::class.java, null)
                    }
                    7 -> {
                        // The row's switch has already flipped; the new value takes effect after a restart.
                        SP2Utils.allowDebug = owner.lazyLanguageView.value[which].checked == true
                        ToastUtils.showShort(R.string.xj_restart_to_valid)
                    }
                }
            }
            else -> {
                owner as ArrayList<SDCardUtils2.SDCardInfo>
                val which = it as Int
                // An index past the end of the card list selects the app files dir instead of a card
                // path.
                val selectedRootDir = if (which < owner.size) {
                    owner[which].path
                } else PathUtils.getExternalAppFilesPath()
                // Choosing the root that is already stored does nothing, so no permission request
                // or restart happens.
                if (SP2Utils.rootDir2 != selectedRootDir) {
                    val oldRootDir = SP2Utils.rootDir2
                    // The new root is saved before storage access is requested so the restarted
                    // app starts from it. oldRootDir is kept so it can be restored on denial, and
                    // it is also passed along in the restart arguments.
                    SP2Utils.rootDir2 = selectedRootDir
                    XJUtils.requestStorage(true, onGranted = {
                        // 重启
                        XJUtils2.rebootApp(
                            null,
                            arrayOf(PathUtils.getExternalAppDataPath(), "666", oldRootDir)
                        )
                    }, onDenied = {
                        SP2Utils.rootDir2 = oldRootDir
                    })
                }
            }
        }
    }
}
