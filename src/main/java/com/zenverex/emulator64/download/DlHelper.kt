/*
 * Binds a game's download state to a set of on-screen views and turns button taps into launch,
 * start, pause, resume or retry actions. refreshViews is the entry point. It drops listeners left
 * from an earlier binding of the same views, then either shows the installed state or registers a
 * DlMgr listener. That listener applies each update on the main thread through the update*
 * helpers. Listener lists in DlMgr.listeners are keyed by game id and are only changed while
 * holding the DlMgr lock. A tap on a game with no task goes through reqDownload, which asks the
 * server for file URLs, picks one and hands it to DlMgr.startDownload.
 */
package com.zenverex.emulator64.download

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.LogLevel
import com.valranex.common.Emu
import com.valranex.common.db.xjDb
import com.valranex.common.entities.DownFileResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import com.zenverex.emulator64.dialogs.SearchResultDialog
import com.zenverex.emulator64.view.DlButton
import com.zenverex.tv64.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Holds no fields of its own; download state lives in DlMgr and the database, so a screen can call
 * refreshViews again at any time to rebind.
 */
object DlHelper {

    /**
     * Groups the views of one download row or screen. Every view is held weakly so a registered
     * listener does not keep a closed screen alive, which means any reference may read as null
     * later. All constructor arguments are optional.
     */
    class DlViews constructor(
        downloadButton: DlButton? = null,
        downloadSize: TextView? = null,
        downloadSpeed: TextView? = null,
        progressBar: ProgressBar? = null,
        remainingTime: TextView? = null,
        downloadedTime: TextView? = null,
        installedViews: List<View>? = null,
        downloadingViews: List<View>? = null
    ) {
        private val button = WeakReference<DlButton>(downloadButton)
        val sizeText = WeakReference<TextView>(downloadSize)
        val statusText = WeakReference<TextView>(downloadSpeed)
        val progressBar = WeakReference<ProgressBar>(progressBar)
        val timeText = WeakReference<TextView>(remainingTime)
        val completeView = WeakReference<TextView>(downloadedTime)
        /**
         * Null when no list was passed, in which case setBusy skips that group.
         */
        val idleViews = installedViews?.map { WeakReference(it) } as ArrayList<WeakReference<View>>?
        val busyViews = downloadingViews?.map { WeakReference(it) } as ArrayList<WeakReference<View>>?

        // View that identifies this set of views when listeners are cleared
        val anchorView: Lazy<WeakReference<View>> = lazy {
            // Takes the first non-null of the button, size, speed, progress bar, remaining-time
            // and downloaded-time views. With none given the reference holds null and refreshViews
            // skips listener cleanup.
            WeakReference<View>(downloadButton ?: downloadSize ?: downloadSpeed ?: progressBar ?: remainingTime ?: downloadedTime)
        }

        /**
         * Weak reference to the anchor view; empty once the screen holding the views is gone.
         */
        val ownerRef: WeakReference<View> get() = anchorView.value

        fun getButton(): DlButton? {
            return button.get()
        }

        /**
         * Remembers the last value given to setBusy so the DOWNLOADING branch of updateButtonState
         * can skip re-applying visibility on every progress update.
         */
        var inProgress: Boolean = false
            private set
        /**
         * Busy shows the downloading views and hides the installed ones with GONE, so they take no
         * space; idle does the reverse. Views already collected are skipped.
         */
        fun setBusy(value: Boolean) {
            inProgress = value
            idleViews?.forEach { it.get()?.visibility = if (value) View.GONE else View.VISIBLE }
            busyViews?.forEach { it.get()?.visibility = if (value) View.VISIBLE else View.GONE }
        }
    }

    fun refreshViews(views: DlViews, gameInfo: IGameInfo) {
        val button = views.getButton()
        val anchor = views.anchorView.value.get()
        // Removes every listener bound to this anchor, whatever game it was for, so views rebound
        // to another game stop receiving the old game's updates. Game entries left with no
        // listeners are dropped from the map.
        synchronized(DlMgr) {
            if (anchor != null) {
                DlMgr.listeners.values.removeIf { listeners ->
                    listeners.removeAll { it.views.anchorView.value.get() == anchor }
                    listeners.isEmpty()
                }
            }
        }

        val gameId = gameInfo.gameId
        //判断游戏是否已下载
        val data = xjDb.dlGameDao().getGameByIdSync(gameId)
        // A database row means the game is installed. The row shows the finished state, a tap
        // launches the game, and every listener for this game is removed, including ones held by
        // other views.
        if (data != null) {
            views.setBusy(false)
            button?.state = DlButton.State.FINISH
            button?.visibility = View.VISIBLE
            views.completeView?.get()?.visibility = View.VISIBLE
            //已下载
            button?.setDebouncedClickListener(1000L) {
                ChannelUtils.channelApp.launchGame(gameId)
            }
            DlMgr.removeListeners(gameId)
        } else {
            // Not installed: reset to DEFAULT, register a fresh listener, then paint the current
            // task (possibly null) once so the views are correct before the first update arrives.
            views.getButton()?.state = DlButton.State.DEFAULT
            views.completeView?.get()?.visibility = View.INVISIBLE
            val download = DlMgr.getDownload(gameId)
            setupListener(views, gameInfo)
            updateButtonState(views, download)

            updateStatusText(views.statusText?.get(), download)
            updateProgressText(views.sizeText?.get(), download)
            updateRemainingTime(views.timeText?.get(), download)
            updateProgressBar(views.progressBar?.get(), download)
        }
    }

    private fun setupListener(views: DlViews, info: IGameInfo) {
        val button = views.getButton()

        val gameId = info.gameId
        val listener: DlMgr.DownloadListener = object : DlMgr.DownloadListener(gameId, views) {
            // Each update is posted to a new MainScope coroutine, which runs on the main
            // dispatcher, so view changes happen on the UI thread.
            override fun onUpdate(download: Download) {
                MainScope().launch {
                    updateButtonState(views, download)

                    updateStatusText(views.statusText?.get(), download)
                    updateProgressText(views.sizeText?.get(), download)
                    updateRemainingTime(views.timeText?.get(), download)
                    updateProgressBar(views.progressBar?.get(), download)

                    // The downloaded-time view is visible only while the status is COMPLETED.
                    views.completeView?.get()?.visibility = if (download?.status == Status.COMPLETED) View.VISIBLE else View.INVISIBLE
                }
            }
        }
        synchronized(DlMgr) {
            // computeIfAbsent creates the game's list on first use; several view sets can listen
            // to the same game.
            DlMgr.listeners.computeIfAbsent(gameId) { mutableListOf() }.add(listener)
        }

        // A 1000 ms debounce ignores repeated taps. The handler is a suspend function, so it runs
        // inside a main-scope coroutine.
        button?.setDebouncedClickListener(1000L) {
            MainScope().launch {
                onBtnProgressClicked(views, info)
            }
        }
    }

    private fun updateButtonState(
        views: DlViews,
        download: Download?
    ) {
        val button = views.getButton()
        // No task: show the idle views and keep whatever button state the caller set.
        if (download == null) {
            views.setBusy(false)
            return
        }

        // Integer percent. A total of 0 or less gives 0 instead of dividing by zero. Example: 300
        // of 1200 bytes gives 300*100/1200 = 25.
        val progress = if (download.total > 0L) {
            download.downloaded * 100 / download.total
        } else {
            0L
        }
        when(download.status) {
            Status.QUEUED, Status.NONE, Status.ADDED -> {
                views.setBusy(true)
                button?.setState(DlButton.State.READY)
            }
            Status.DOWNLOADING -> {
                if (!views.inProgress) {
                    views.setBusy(true)
                }
                button?.state = DlButton.State.DOWNLOADING
                button?.setProgress(progress.toInt())
            }
            Status.PAUSED -> {
                views.setBusy(true)
                button?.setProgress(progress.toInt())
                button?.state = DlButton.State.PAUSE
            }
            Status.COMPLETED -> {
                views.setBusy(false)
                // A completed task tagged "unzip" shows the unzip state instead of finished.
                if (download.tag == "unzip") {
                    button?.state = DlButton.State.UNZIP
                } else {
                    button?.state = DlButton.State.FINISH
                }
            }
            // Failed tasks keep the busy views and the last progress; a tap then retries through
            // onBtnProgressClicked.
            Status.FAILED -> {
                views.setBusy(true)
                button?.setProgress(progress.toInt())
                button?.setState(DlButton.State.FAIL)
            }
            // REMOVED shows the idle views but leaves the button state as it was.
            Status.REMOVED -> {
                views.setBusy(false)
            }
            Status.CANCELLED, Status.DELETED -> {
                views.setBusy(false)
                button?.setState(DlButton.State.DEFAULT)
            }
        }
    }

    private fun updateStatusText(
        statusText: TextView?,
        download: Download?
    ) {
        if (statusText == null || download == null) {
            return
        }

        // QUEUED and NONE leave the existing text untouched.
        when(download.status) {
            Status.DOWNLOADING-> statusText.text = "${download.downloadedBytesPerSecond.formatSize()}/S"
            Status.PAUSED -> statusText.text = StringUtils.getString(R.string.xj_paused)
            Status.COMPLETED -> statusText.text = StringUtils.getString(R.string.xj_completed)
            Status.ADDED -> statusText.text = StringUtils.getString(R.string.xj_readyed)
            Status.CANCELLED -> statusText.text = StringUtils.getString(R.string.xj_canceled)
            // Shows the fetch error name and the HTTP status code, which prints as null when there
            // was no HTTP response.
            Status.FAILED -> statusText.text = "${download.error.name}(${download.error.httpResponse?.code})"
            Status.REMOVED -> statusText.text = StringUtils.getString(R.string.xj_removed)
            Status.DELETED -> statusText.text = StringUtils.getString(R.string.xj_deleted)
            else -> {}
        }
    }

    private fun updateRemainingTime(
        timeText: TextView?,
        download: Download?
    ) {
        if (timeText == null || download == null) {
            return
        }

        val milliseconds: Long = download.etaInMilliSeconds
        // A zero or negative ETA clears the text.
        if (milliseconds < 1L) {
            timeText.text = ""
            return
        }

        // Truncates to whole seconds, so an ETA under 1000 ms yields all-zero units and an empty
        // result below.
        val seconds = milliseconds / 1000

        // 计算天数、小时数、分钟数和秒数
        val days = seconds / (24 * 3600)
        val hours = (seconds % (24 * 3600)) / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        val units = listOf(
            days to StringUtils.getString(R.string.xj_days),
            hours to StringUtils.getString(R.string.xj_hours),
            minutes to StringUtils.getString(R.string.xj_minutes),
            remainingSeconds to StringUtils.getString(R.string.xj_seconds)
        )

        // runningFold yields five flags. Index 0 is the seed, and index i+1 is true while every
        // unit up to i is zero, so only leading zero units are dropped and inner zeros stay.
        // Example: 3,725,000 ms is 3725 s, which gives 0 days, 1 hour, 2 minutes and 5 seconds.
        // The flags are true, true, false, false, false, so hours, minutes and seconds are joined.
        // 3605 s keeps its 0-minute unit.
        val shouldSkip = units.runningFold(true) { leading, (value, _) ->
            leading && (value == 0L)
        }

        val text = units.filterIndexed { index, _ -> !shouldSkip[index + 1] }
            .joinToString(prefix = "", separator = "", postfix = "") { "${it.first}${it.second}" }

        // Wraps the joined units in the remaining-time format string; empty when every unit was
        // zero.
        timeText.text = if (text.isNotEmpty()) StringUtils.getString(R.string.xj_remaining_param,text) else ""

    }

    private fun updateProgressText(
        sizeText: TextView?,
        download: Download?
    ) {
        if (sizeText == null || download == null) {
            return
        }

        // Shows downloaded/total sizes, or clears the text while the total is not known.
        sizeText.text = if (download.total > 0L) "${download.downloaded.formatSize()}/${download.total.formatSize()}" else ""
    }


    private fun updateProgressBar(
        progressBar: ProgressBar?,
        download: Download?
    ) {
        if (progressBar == null || download == null) {
            return
        }

        // Same integer percent as updateButtonState, matching ProgressBar's default maximum of
        // 100.
        val progress = if (download.total > 0L) {
            download.downloaded * 100 / download.total
        } else {
            0L
        }

        progressBar.setProgress(progress.toInt())
    }

    /**
     * @description 按钮点击
     */
    private suspend fun onBtnProgressClicked(
        views: DlViews,
        info: IGameInfo
    ) {
        // Does nothing once the button view has been collected.
        views.getButton() ?: return
        val gameId = info.gameId
        //判断游戏是否已下载
        val data = xjDb.dlGameDao().getGameById(gameId)
        // Uses the suspending DAO lookup; an installed game is launched instead of downloaded.
        if (data != null) {
            //已下载
            ChannelUtils.channelApp.launchGame(gameId)
            return
        }

        var download = DlMgr.getDownload(gameId)
        // A task in NONE status is ignored.
        if (download?.status == Status.NONE) {
            //没下载过
            return
        }

        //有下载任务
        if (download != null && download.error != Error.NONE && download.downloaded == 0L) {
            // A task that failed before receiving any bytes is removed and treated as absent, so a
            // new server request is made instead of a retry.
            loggerFor(this).log(LogLevel.INFO, "req dl. but error(${download.error})")
            DlMgr.removeDownloads(download.id)
            download = null
        }

        if (download == null) {
            // Free space on the root directory minus the reserved amount must cover the game's
            // needed size. Example: 5 GB free with 1 GB reserved leaves 4 GB, so a 4.5 GB game is
            // refused with a toast.
            val freeSize = FileUtils.getFsAvailableSize(SP2Utils.getRootDir())

            //真实剩余空间
            val realFreeSize = freeSize - SP2Utils.reservedDiskSpace

            val gameSize = info.needSize

            if (realFreeSize < gameSize) {
                loggerFor(this).log(LogLevel.WARN, "not enough space (${realFreeSize.formatSize()}) left to download")
                ToastUtils.showLong(R.string.xj_remaining_space_insufficient)
                return
            }

            // Mobile data is only logged; it does not stop the download.
            val ni = (Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (ni != null && ni.isAvailable && ni.type == ConnectivityManager.TYPE_MOBILE) {
                loggerFor(this).log(LogLevel.INFO, "mobile data")
            }

            // Shows READY while the request runs; onStart puts the button back to DEFAULT when
            // reqDownload finishes without the direct-download branch.
            views.getButton()?.setState(DlButton.State.READY)
            reqDownload(info, onStart = {
                views.getButton()?.state = DlButton.State.DEFAULT
            })
        } else {
            loggerFor(this).log(LogLevel.DEBUG, "item %d. state %s", download.hashCode(), download.status.name)
            val downloadId = download.id
            // Acts on the existing task: downloading pauses, paused resumes, and failed clears the
            // status text and retries. Queued, added and other states are paused, while completed
            // and removed do nothing.
            when (download.status) {
                Status.DOWNLOADING -> DlMgr.fetch.pause(listOf(downloadId)) {}
                Status.PAUSED -> DlMgr.fetch.resume(listOf(downloadId)) {}
                Status.COMPLETED -> {}
                Status.FAILED -> {
                    views.statusText?.get()?.setText("")
                    DlMgr.fetch.retry(listOf(downloadId), {}, null)
                }
                Status.REMOVED -> {}
                else -> DlMgr.fetch.pause(listOf(downloadId)) {}
            }
        }
    }

    /**
     * Asks the server for a game's download info and starts the download through DlMgr. openDialog
     * decides whether a response with extra info shows SearchResultDialog. onDownloadAdded runs
     * after a start, and onDownloadFail runs on server failures and request errors.
     */
    fun reqDownload(
        info: IGameInfo,
        openDialog: Boolean = true,
        onStart: (()->Unit)? = null,
        onDownloadAdded: ((DownFileResp)->Unit)? = null,
        onDownloadFail: ((error: String?, isSelected: Boolean)->Unit)? = null,
    ) {
        //不支持的模拟器
        if (!XJUtils2.isEmuSupported(info.emuId!!)) {
            // Unsupported emulators return before the placeholder or loading indicator is set up;
            // a null emuId throws at the !! check.
            return
        }

        val gameId = info.gameId
        var added = false
        // An empty DownloadInfo placeholder is stored for the game while the request is pending;
        // onFinally removes it unless added was set.
        DlMgr.downloads[gameId] = DownloadInfo()
        XJUtils2.showLoading()
        //下载
        XJUtils2.reqCoroutineWithView(
            block = {
                with(ChannelUtils.channelUser.currentUser()) {
                    ChannelUtils.channelHttp.downFile(gameId, uid.orEmpty(), ticket)
                }
            }
        ).run {
            // Server failures by status: -9 shows a retry toast and reports a fixed message. For
            // -11, a logged-out user is sent to login, and on success reqDownload runs again
            // without onStart; a logged-in user gets the VIP dialog. Any other status shows the
            // server message.
            onFail {
                val resp = it

                when (resp.status) {
                    -9 -> {
                        ToastUtils.showLong(R.string.xj_unknow_error_retry)
                        onDownloadFail?.invoke(StringUtils.getString(R.string.xj_abnormal_tourists_status), false)
                    }
                    -11 -> {
                        if (!ChannelUtils.channelUser.isLoggedIn()) {
                            ToastUtils.showShort(R.string.xj_login_required)
                            ChannelUtils.channelLogin.login(
                                onLoginSuccess = { reqDownload(info, openDialog, onDownloadAdded = onDownloadAdded, onDownloadFail = onDownloadFail) },
                                onLoginFail = { onDownloadFail?.invoke(null, false) },
                            )
                        } else {
                            ChannelUtils.channelView.showOpenVipDialog({ onDownloadFail?.invoke(null, false) }, onCancel = { onDownloadFail?.invoke(null, false) })
                        }
                    }
                    else -> {
                        ToastUtils.showShort(resp.msg)
                        onDownloadFail?.invoke(resp.msg, false)
                    }
                }
            }
            // A null payload or an unsupported emulator ends here without starting a download.
            onSuccess {
                val downFileResp = it.data
                if (downFileResp == null) {
                    onStart?.invoke()
                    return@onSuccess
                }

                if (!XJUtils2.isEmuSupported(info.emuId!!)) {
                    onStart?.invoke()
                    return@onSuccess
                }

                // 创建一个 LinkedHashSet 来存储 downFile.fileurl 和 downFile.filelist
                val urls = LinkedHashSet<String>()
                // The set drops duplicate URLs and keeps fileurl first before fastestUrl picks
                // among them; fileurl and filelist must both be non-null.
                urls.add(downFileResp.fileurl!!)
                urls.addAll(downFileResp.filelist!!)

                val fastestUrL = XJUtils2.fastestUrl(urls)
                loggerFor(this).log(LogLevel.DEBUG, "fastest url. $fastestUrL")
                val rootDir = Game2Utils.makeGameDirForGame(info)
                loggerFor(this).log(LogLevel.INFO, "game Menu: $rootDir, rootDir: ${SP2Utils.getRootDir()}")
                // File name: APK games use the game id plus .apk, otherwise the game's fbnName,
                // falling back to the server filename when that is empty.
                val gameIdFbn = if (info.emuId == Emu.APK.id) {
                    "${info.gameId}.apk"
                } else if (info.fbnName.isNullOrEmpty()) {
                    downFileResp.filename
                } else {
                    info.fbnName
                }

                //存在是否追加文件
                if (!downFileResp.exinfo.isNullOrEmpty()) {
                    // With extra info, openDialog shows SearchResultDialog on the top activity
                    // with a DownloadTask; otherwise the download starts at once. Neither path
                    // sets added, so onFinally still runs onStart and removes the placeholder.
                    if (openDialog) {
                        //弹出选择
                        val activity = ActivityUtils.getTopActivity()
                        SearchResultDialog(downFileResp, activity, DownloadTask(fastestUrL, rootDir, gameIdFbn, info, { resp: DownFileResp ->
                            onDownloadAdded?.invoke(resp)
                        }, downFileResp)).show()
                    } else {
                        //直接下载
                        DlMgr.startDownload(fastestUrL, "$rootDir/$gameIdFbn", info)
                        onDownloadAdded?.invoke(downFileResp)
                    }
                } else {
                    loggerFor(this).log(LogLevel.INFO, "ext info is null or empty")
                    //直接下载
                    info.emuCore = downFileResp.emucore
                    info.fbnName = downFileResp.fbnname
                    added = true
                    DlMgr.startDownload(fastestUrL, "$rootDir/$gameIdFbn", info)
                    onDownloadAdded?.invoke(downFileResp)
                }
            }
            // Exceptions from the request are logged, passed to the shared HTTP error handler and
            // reported to onDownloadFail.
            onError {
                loggerFor(this).e("req download fail(${it.message})")
                XJUtils2.handleCommonHttpError(it)
                onDownloadFail?.invoke(it.message, false)
            }
            // Runs after every outcome. It always hides the loading indicator, and unless the
            // direct branch set added, it also calls onStart and removes the placeholder.
            onFinally {
                if (!added) {
                    onStart?.invoke()
                    DlMgr.downloads.remove(gameId)
                }

                XJUtils2.hideLoading()
            }
        }
    }
}
