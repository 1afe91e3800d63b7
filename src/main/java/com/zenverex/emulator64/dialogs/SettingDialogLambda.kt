/*
 * Builds the settings screen by kind. Kind 0 returns the top-level rows; each SettingItem takes
 * its id as the first argument and shows the current value on the right. Kind 1 wraps the dialog's
 * lazyLanguageView value in a List2Dialog titled settings, handled by SettingClickHandler 0. Any
 * other kind builds and shows the storage chooser and hands the scanned roots to
 * SettingClickHandler 1, so a clicked index can be mapped back to a root; it returns the result of
 * show(), not a value to use.
 */
package com.zenverex.emulator64.dialogs

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.utils.SDCardUtils2
import com.zenverex.emulator64.utils.SDCardUtils2.SDCardInfo
import com.zenverex.emulator64.utils.UsbHelper
import com.zenverex.tv64.R
import java.io.File

class SettingDialogLambda(val dialog: SettingDialog, val kind: Int)
        : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val str5 = if (UsbHelper.isOutsideSavedStorage) {
                    dialog.context.getString(R.string.xj_usb_drive)
                } else {
                    dialog.context.getString(R.string.xj_local_storage)
                }
                // The cache size is the total length of everything under PathUtils2.baseDir,
                // passed through formatSize.
                val cacheSize = FileUtils.getLength(PathUtils2.baseDir).formatSize()
                val concurrentDownloads = SP2Utils.multithreadedDownload2.toString()

                return listOf(
                        List2Dialog.SettingItem(6,
                                dialog.context.getString(R.string.xj_joystick_manage), null, null),
                        List2Dialog.SettingItem(0,
                                dialog.context.getString(R.string.xj_storage_location), dialog.context.getString(R.string.xj_set_storage_location), str5),
                        List2Dialog.SettingItem(1,
                                dialog.context.getString(R.string.xj_clear_cache), "", cacheSize),
                        List2Dialog.SettingItem(2, dialog.context.getString(R.string.xj_concurrent_downloads),
                                dialog.context.getString(R.string.xj_network_settings_hint), concurrentDownloads),
                        List2Dialog.SettingItem(3,
                                dialog.context.getString(R.string.xj_dark_mode), null, XJUtils2.getUiModeName(SP2Utils.uiMode)),
                        List2Dialog.SettingItem(4,
                                dialog.context.getString(R.string.xj_language), null,
                                SP2Utils.language.let {
                                    // Turns the stored language code into a display name. A code
                                    // not found in language_value gives a null value, index 0
                                    // shows follow system, and any other index takes the same
                                    // position in the language array, so the two arrays must stay
                                    // aligned.
                                    val ix = StringUtils.getStringArray(R.array.language_value).indexOf(it)
                                    if (ix == -1) null else if (ix == 0) {
                                        StringUtils.getString(R.string.xj_follow_system)
                                    } else StringUtils.getStringArray(R.array.language)[ix]
                                }),
                        List2Dialog.SettingItem(5,
                                dialog.context.getString(R.string.xj_reserved_disk_space), null, SP2Utils.reservedDiskSpace.formatSize())
                ) + listOfNotNull(
                        // The debug switch (id 7) shows only in a debug build; it takes effect after a restart.
                        if (AppUtils.isAppDebug()) List2Dialog.SettingItem(7,
                                dialog.context.getString(R.string.allow_debug_version), null, checked = SP2Utils.allowDebug) else null
                )
            }
            1 -> return List2Dialog(
                    dialog.context,
                    dialog.context.getString(R.string.xj_settings),
                    dialog.lazyLanguageView.value,
                    SettingClickHandler(0, dialog)
            )
            else -> return with(dialog) {
                dialog.loggerFor().i("onSavePathClicked")
                val sdCards = context.getString(R.string.xj_current_selection)
                val notSupport = context.getString(R.string.xj_not_support)
                //根目录
                val roots: List<SDCardInfo> = SDCardUtils2.listSdCards().map {
                    dialog.loggerFor().i(it)
                    it
                }

                val items = roots.mapIndexed { index, root ->
                    val path = root.path
                    val t = File(path)
                    val availableSpace = root.availableSize
                    // A root is marked unsupported when it reports zero free space or is not both
                    // readable and writable; otherwise it is tagged as the current selection only
                    // if its path equals the saved root directory.
                    val safeAccess = availableSpace != 0L && t.canRead() && t.canWrite()
                    val hintText = if (!safeAccess) {
                        notSupport
                    } else if (path == SP2Utils.rootDir2) sdCards else null
                    // The last argument enables the row, which needs positive free space plus read
                    // and write access; the hint is trimmed.
                    List2Dialog.SettingItem(index, path, hintText?.trim(),
                            root.totalSize.formatSize(),
                            availableSpace > 0 && t.canRead() && t.canWrite())
                }.toMutableList()

                // The app files directory is appended with id roots.size, so with two cards the
                // ids are 0, 1 and 2. This row is always enabled and shows free space rather than
                // total size.
                items += List2Dialog.SettingItem(roots.size, context.getString(R.string.xj_app_dir),
                        if (PathUtils.getExternalAppFilesPath() == SP2Utils.rootDir2) sdCards else null,
                        FileUtils.getFsAvailableSize(PathUtils.getExternalAppFilesPath()).formatSize(), true)

                List2Dialog(context, context.getString(R.string.xj_choose_storage),
                        items, SettingClickHandler(1, roots)).show()
            }
        }
    }
}
