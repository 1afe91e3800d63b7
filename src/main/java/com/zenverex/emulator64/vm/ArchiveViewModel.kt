package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import app.services.ServiceProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.db.instance
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ArchiveUtils.isArchiveSizeValid
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfirmDeleteListener
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.dialogs.EditArchiveInfoDialog
import com.zenverex.emulator64.dialogs.EditDialog
import com.valranex.common.inet.service.XJFile82Service
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Archive actions of the archive screens (my archives, auto archives, shared archives and the
 * archive operate screen): delete, cloud backup, share, rename, like and download. The paged
 * lists are built by ArchivePagingFactory, MyArchiveOrHelpPagingFactory and SearchPagingFactory.
 */
class ArchiveViewModel : BaseViewModel() {

    /**
     * Likes a shared archive. onDone runs after a successful vote.
     */
    fun commentArchive(item: ArchiveResp, onDone: () -> Any?) {
        viewModelScope.launch {
            try {
                val digg = getV1Service().submitDigg(item.md5, "good", "archive")
                if (digg.status == 1) {
                    ToastUtils.showShort(StringUtils.getString(R.string.xj_operation_success, ""))
                    onDone()
                } else {
                    ToastUtils.showShort(digg.msg)
                }
            } catch (e: Exception) {
                XJUtils2.fireCommonHttpError(e)
            }
        }
    }

    fun likeArchive(item: ArchiveResp) {
        commentArchive(item) { EventBus.getDefault().post(Events.ArchiveShared()) }
    }

    /**
     * Asks first; the delete itself runs in ConfirmDeleteListener, which calls onDone afterwards.
     */
    fun confirmArchiveDelete(archive: Archive, onDone: () -> Any?) {
        val msg = StringUtils.getString(R.string.xj_confirm_delete_param, archive.archiveName)
        ChannelUtils.channelView.confirmDialog(msg, ConfirmDeleteListener(archive, onDone, 0))
    }

    /**
     * Backs an archive up to the cloud under a name the user types. Needs a login and an archive
     * file of at most 20 MB.
     */
    fun onCloudBackupClicked(archive: Archive, onDone: () -> Any?) {
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            ChannelUtils.channelLogin.login {}
            return
        }
        if (!archive.isArchiveSizeValid()) return
        val activity = ActivityUtils.getTopActivity() ?: return
        val handler = BackupArchiveDialogHandler(archive, this) { onDone() }
        lateinit var dialog: EditDialog
        dialog = EditDialog(activity, StringUtils.getString(R.string.xj_backup_cloud)) { handler(dialog) }
        dialog.show()
    }

    /**
     * Shares an archive with a name and description the user types. Needs a login.
     */
    fun onArchiveShareClicked(archive: Archive, onDone: () -> Any?) {
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            ChannelUtils.channelLogin.login {}
            return
        }
        if (!archive.isArchiveSizeValid()) return
        val activity = ActivityUtils.getTopActivity() ?: return
        EditArchiveInfoDialog(activity, archive, ShareArchiveDialogHandler(this) { onDone() }).show()
    }

    fun onArchiveRenameClicked(archive: Archive, onDone: () -> Any?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val handler = RenameArchiveDialogHandler(archive) { onDone() }
        lateinit var dialog: EditDialog
        dialog = EditDialog(activity, StringUtils.getString(R.string.xj_rename)) { handler(dialog) }
        dialog.show()
    }

    companion object {
    private val file82Service by lazy { ServiceProvider(4)() as XJFile82Service }

    /**
     * Uploads the archive file and its thumbnail to the cloud backup.
     */
    internal suspend fun backupArchive(archive: Archive): BaseResp<Void> = withContext(Dispatchers.IO) {
        val archivePart = XJUtils2.buildFilePart(ArchiveUtils.archiveAbsolutePath(archive)!!)!!
        val cover = archive.thumbnail?.let { XJUtils2.buildFilePart(it) }
        file82Service.archiveBackup(
            archive.md5,
            archive.gameId!!,
            archive.archiveName ?: "",
            archive.description,
            ArchiveUtils.resolveEmuCore(archive) ?: "",
            cover,
            archivePart
        )
    }

    /**
     * Uploads the archive file and its thumbnail as a shared archive.
     */
    internal suspend fun shareArchive(item: Archive): BaseResp<Void> = withContext(Dispatchers.IO) {
        val archivePart = XJUtils2.buildFilePart(ArchiveUtils.archiveAbsolutePath(item)!!)!!
        val cover = item.thumbnail?.let { XJUtils2.buildFilePart(it) }
        file82Service.archiveShare(
            item.md5,
            item.gameId!!,
            item.archiveName ?: "",
            item.description ?: "",
            ArchiveUtils.resolveEmuCore(item) ?: "",
            cover,
            archivePart
        )
    }
    }

    /**
     * Fetches the download address of a cloud or shared archive and downloads it to the path the
     * archive resolves to. onDone runs on the main thread once the file is stored.
     */
    fun downloadArchive(archive: Archive, onDone: () -> Unit) {
        viewModelScope.launch {
            XJUtils2.showLoading()
            try {
                val resp = if ((archive.saveFlag and 2) != 0) {
                    getV1Service().archiveRestore(archive.md5)
                } else {
                    getV1Service().archiveShareDownload(archive.gameId!!, archive.md5)
                }
                if (resp.status != 1) {
                    XJUtils2.hideLoading()
                    ToastUtils.showShort(resp.msg)
                    return@launch
                }
                val target = File(with(PathUtils2) { archive.resolveArchivePath() }!!)
                val onSuccess = ArchiveDownloadSuccessHandler(this, this@ArchiveViewModel, archive) { _: Any? -> onDone() }
                val onFail = ArchiveDownloadFailHandler(this)
                DlUtil.download(
                    DlInfo(resp.downloadurl, resp.md5, target.name, target.parent!!),
                    { files -> onSuccess.invoke(files) },
                    null,
                    { msg -> onFail.invoke(msg) }
                )
            } catch (e: Exception) {
                XJUtils2.hideLoading()
                XJUtils2.fireCommonHttpError(e)
            }
        }
    }

    /**
     * Keeps a downloaded archive in the database, then hands it to the callback on the main
     * thread.
     */
    fun saveDownloadedArchive(scope: CoroutineScope, archive: Archive, callback: (Any?) -> Any?) {
        scope.launch {
            withContext(Dispatchers.IO) {
                instance.archiveDao().insertArchive(archive)
            }
            callback(archive)
        }
    }
}
