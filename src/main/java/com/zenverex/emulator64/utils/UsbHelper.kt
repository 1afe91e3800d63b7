/*
 * Reacts to USB and storage broadcasts, and imports games from removable storage into the app's
 * game library. The USB receiver asks for permission on newly attached devices and, once
 * permission is granted, checks again whether a usable removable card exists. The media receiver
 * reports mounts and unmounts. A granted permission, a mount and an unmount each end in an
 * Events.UsbDeviceChanged post on the default EventBus. importGameFromU lets the user confirm and
 * pick a card, collects files under XJLocal/<emulator short name>/, and runs fireCopy on them one
 * by one, which drops duplicates, copies or unzips each file and records it.
 */
package com.zenverex.emulator64.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.core.content.IntentCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.Emu
import com.valranex.common.db.getInstance
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import com.zenverex.emulator64.dialogs.List2Dialog
import com.zenverex.tv64.R
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

object UsbHelper {

    var enabled = true

    /**
     * Nothing registers the USB receiver yet, so it starts out unregistered.
     */
    var unregistered = true

    lateinit var usbReceiver: BroadcastReceiver

    /**
     * The receiver object is built once, when the object is first accessed; registering it with a
     * context is left to callers.
     */
    init {
        usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent ?: return
                val action = intent.action ?: return
                loggerFor(this).i("usb on receive action: $action")
                when (action) {
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        // The toast is shown for every attach, before the device extra is even
                        // read.
                        ToastUtils.showShort(StringUtils.getString(R.string.xj_unsupported_usb))
                        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return
                        val mUsbManager = context?.getSystemService(Context.USB_SERVICE) as UsbManager
                        // The user's grant or denial comes back as a broadcast with action
                        // "com.zenverex.USB_PERMISSION", handled in the branch below.
                        mUsbManager.requestPermission(
                            device, PendingIntent.getBroadcast(
                                context, 0,
                                Intent("com.zenverex.USB_PERMISSION").setPackage(context?.packageName),
                                PendingIntent.FLAG_MUTABLE
                            )
                        )
                    }
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    }
                    "com.zenverex.USB_PERMISSION" -> {
                        // A reply without the granted extra counts as denied, because the default
                        // is false.
                        val permission = intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false
                        )
                        if (permission) {
                            // The result comes from scanning the cards again, not from this
                            // intent, so a granted device with zero free space still reports that
                            // no device exists.
                            notifyUsbDeviceChanged()
                        }
                    }
                }
            }
        }
    }

    val mediaReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action ?: return
            loggerFor(this).i("media on receive action: $action")
            when (action) {
                Intent.ACTION_MEDIA_MOUNTED -> {
                    ToastUtils.showShort(StringUtils.getString(R.string.xj_mounted_device))
                    // The mount path is only logged; nothing below uses it.
                    val mountPath = intent.data?.path
                    loggerFor(this).d("mountPath $mountPath")
                    // A mount always reports true without scanning, whereas an unmount scans again
                    // through notifyUsbDeviceChanged.
                    EventBus.getDefault().post(Events.UsbDeviceChanged(true))
                }
                Intent.ACTION_MEDIA_UNMOUNTED -> {
                    ToastUtils.showShort(StringUtils.getString(R.string.xj_device_unmounted))
                    notifyUsbDeviceChanged()
                }
            }
        }
    }

    val isOutsideSavedStorage get() = PathUtils.getRootPathExternalFirst().run {
        // 外部存储根目录和内部应用文件目录都不包含我们保存的目录
        !contains(SP2Utils.getRootDir(), true) && !PathUtils.getInternalAppFilesPath().contains(SP2Utils.getRootDir(), true)
    }

    fun notifyUsbDeviceChanged() {
        // Only a removable card with non-zero available space counts, so an empty list or full
        // cards report false.
        val deviceExist = SDCardUtils2.listSdCards().any { it.isRemovable && it.availableSize != 0L }
        EventBus.getDefault().post(Events.UsbDeviceChanged(deviceExist))
    }

    /**
     * Returns true only when the file was copied or unzipped and a DlGame record was inserted;
     * each failure path logs and returns false.
     */
    suspend fun fireCopy(file: File): Boolean {
        // The game id comes from the file's content hash, so the same game under another name is
        // still caught as a duplicate.
        val gameId = Game2Utils.toPort(FileUtils.getFileMD5ToString(file))
        if (getInstance().gameDao().findGameById(gameId) != null) {
            loggerFor(this).w("import fail. game id $gameId(${file.name}) is exist")
            return false
        }

        // The emulator is chosen by the parent folder name, so a file at
        // XJLocal/<shortName>/game.zip maps to the emulator with that short name.
        val emu = Emu.fromShortName(file.parentFile?.name)
        if (emu == null) {
            loggerFor(this).w("import fail. emu name ${file.parent} invalid")
            return false
        }
        val gameDir = Game2Utils.makeGameDir(emu.id, gameId)

        val newFiles = when {
            // Zip files are extracted only for emulators that need unzipping; every other file,
            // zip or not, is copied as it is.
            !emu.needUnzip || !file.extension.equals("zip", ignoreCase = true) -> {
                val newFile = File(gameDir, file.name)
                loggerFor(this).i("import. copy file ${file.absolutePath} -> ${newFile.absolutePath}")
                if (if (file.isDirectory) FileUtils.copy(file, newFile) else FileUtils.copy(file, newFile)) {
                    listOf(newFile)
                } else {
                    loggerFor(this).w("import.copy file fail.  ${file.absolutePath} -> ${newFile.absolutePath}")
                    emptyList()
                }
            }
            else -> {
                loggerFor(this).i("import. unzip file ${file.absolutePath}")
                try {
                    ZipUtils.unzipFile(file.absolutePath, gameDir)
                } catch (e: Exception) {
                    loggerFor(this).w("import unzip fail. ${e.message}")
                    emptyList()
                }
            }
        }

        // This catches a failed copy, an unzip that threw, and an unzip that returned null or no
        // entries.
        if (newFiles.isNullOrEmpty()) return false

        // The largest extracted file is taken as the game: for rom.bin at 8 MB and readme.txt at 2
        // KB, rom.bin wins. If only directories came out, the import fails.
        val realGame = newFiles.filter { it.isFile }.maxByOrNull { it.length() } ?: return false
        // The game path is made relative to gameDir: with gameDir /a/g and file /a/g/sub/rom.bin
        // it becomes sub/rom.bin.
        val gamePath = realGame.absolutePath.replace(gameDir, "").removePrefix("/")
        // filenames lists every extracted file relative to gameDir, joined by commas, for example
        // "sub/rom.bin,readme.txt".
        val dlGame = DlGame(1, gamePath, gameDir, filenames = newFiles.filter { it.isFile }.joinToString(",") {
            it.absolutePath.replace("$gameDir/", "")
        }).apply {
            this.gameId = gameId
            this.emuId = emu.id
            this.emuShortName = emu.shortName
            this.gameName = realGame.name
            this.needSize = realGame.length()
        }
        loggerFor(this).i("import success ${Gson().toJson(dlGame)}")
        dlGame.lastTime = System.currentTimeMillis()
        Game2Utils.insertGame(dlGame)
        return true
    }

    suspend fun importGameFromU() {
        // The card at the app's own root directory is excluded, so only other storage is offered
        // for import.
        val cards = SDCardUtils2.listSdCards().filter { it.path != SP2Utils.getRootDir() }
        if (cards.isEmpty()) {
            ToastUtils.showShort(StringUtils.getString(R.string.xj_insert_usb))
            return
        }

        // The user must confirm the import steps; a false result ends the import quietly.
        if (!XJUtils.tipDialog(StringUtils.getString(R.string.import_game_steps))) return
        // Cards are listed again after the confirmation dialog, since cards may have been inserted
        // or removed while it was open.
        val sdCards = SDCardUtils2.listSdCards()
        val unsupportedTip = StringUtils.getString(R.string.xj_not_support)
        val usbCards = sdCards.filter { it.path != SP2Utils.getRootDir() }
        val usbSettings = usbCards.map {
            val file = File(it.path)
            // A card can be picked only if it has free space and its root can be both read and
            // written; otherwise its row shows the not-supported hint.
            val enabled = it.availableSize > 0 && file.canRead() && file.canWrite()
            List2Dialog.SettingItem(0, it.path, if (enabled) "" else unsupportedTip, it.totalSize.formatSize(), enabled)
        }

        // The coroutine waits until the user picks a card or cancels; cancelling resumes it with
        // an empty path.
        val targetPath = suspendCoroutine<String> { cont ->
            List2Dialog(ActivityUtils.getTopActivity()!!,
                StringUtils.getString(R.string.xj_choose_storage), usbSettings) { index ->
                    cont.resume(usbCards[index].path)
                }.apply {
                setOnCancelListener { cont.resume("") }
            }.show()
        }
        loggerFor(this).i("select u: $targetPath")
        // A cancelled choice and a card that has since disappeared both stop the import here.
        if (!FileUtils.isFileExists(targetPath)) return
        // 游戏文件位于 U盘/XJLocal/<模拟器简称>/ 下
        val gameFiles = ChannelUtils.channelApp.emuGroups().flatMap {
            // Each emulator group is flattened into its emulators, and each emulator's folder is
            // listed; a missing folder adds nothing.
            val flatMap = it.flatMap {
                FileUtils.listFilesInDir("$targetPath/XJLocal/${it.shortName}")
            }
            flatMap
        }.filter { it.isFile }
        if (gameFiles.isEmpty()) {
            ToastUtils.showShort("U盘中无游戏文件")
            return
        }
        XJUtils2.showProgressDialog(StringUtils.getString(R.string.xj_importing), false)
        loggerFor(this).i("import u. ${gameFiles.size}")
        var successCount = 0
        // Files are imported one after another, each suspending on fireCopy before the next
        // starts.
        gameFiles.forEachIndexed { i, it ->
            loggerFor(this).i("import u. ${i + 1}/${gameFiles.size}")
            XJUtils2.showProgressDialog("${i + 1}/${gameFiles.size}", true)
            val isDismissClicked = Ref.BooleanRef()
            // Progress is an integer percentage after each file: with 3 files it reads 33, 66 and
            // then 100.
            XJUtils2.updateProgress((i + 1) * 100 / gameFiles.size, DismissHandler(1, isDismissClicked), true)
            val copyResult = fireCopy(it).apply {
                if (this) successCount++
            }
            loggerFor(this).i("import ${if (copyResult) "success" else "fail"}. ${it.absolutePath}")
        }
        // The progress dialog is closed only after every file has been tried; one failing file
        // does not stop the loop.
        XJUtils2.dismissProgressDialog()
        // The toast shows only the success count; the plural form follows that count.
        ToastUtils.showLong(Utils.getApp().resources.getQuantityString(
            R.plurals.xj_u_flash_result_tip_param, successCount, successCount
        ))
    }
}
