/*
 * Wraps one Fetch instance that downloads game files, keeps the latest Download for each game id
 * in a map, and passes each state change to per-game view listeners. startDownload enqueues a
 * request whose extras carry the game id and the game info as JSON. Fetch callbacks in
 * fetchListener go to updateStatus, which updates the map, prunes listeners and calls onUpdate. A
 * completed download goes first to fireCompleted on a coroutine, which may unzip, works out the
 * game file name, inserts the game record and only then reports the final state through
 * updateStatus. The object's init builds Fetch and attaches the listener the first time DlMgr is
 * touched, and every member depends on that setup.
 */
package com.zenverex.emulator64.download

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.IndexedFunc
import com.valranex.common.utils.IndexedFunction1
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.SwitchPredicate
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import com.tonyodev.fetch2core.Logger
import com.tonyodev.fetch2core.MutableExtras
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.zenverex.tv64.R
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object DlMgr {
    /**
     * A per-game callback stored in listeners under its game id; updateStatus calls onUpdate after
     * pruning. The gameId constructor parameter is not kept as a property.
     */
    abstract class DownloadListener(
        gameId: String,
        val views: DlHelper.DlViews,
    ) {
        /**
         * The view set this listener draws into; a listener whose views are gone is dropped.
         */
        val owner: DlHelper.DlViews get() = views

        /**
         * Receives either Fetch's own Download or a copy made in fireCompleted, tagged "unzip" or
         * marked FAILED.
         */
        abstract fun onUpdate(download: Download)
    }

    /**
     * Sends Fetch's internal logging to the app logger and puts 【Fetch】 in front of every message;
     * init installs it through setLogger.
     */
    class FetchLogger : Logger {
        override var enabled: Boolean = true

        override fun e(message: String, throwable: Throwable) {
            loggerFor(this).e("【Fetch】$message", throwable)
        }

        override fun d(message: String, throwable: Throwable) {
            loggerFor(this).log(Log.DEBUG, "【Fetch】$message", throwable)
        }

        override fun d(message: String) {
            loggerFor(this).log(Log.DEBUG, "【Fetch】$message")
        }

        override fun e(message: String) {
            loggerFor(this).e("【Fetch】$message")
        }
    }

    /**
     * Holds the latest known Download for each game id. updateStatus writes it, while onRemoved
     * and updateStatus (for finished untagged downloads) clear it, and getDownload reads it.
     * Writes come from Fetch callbacks and from the coroutine started in onCompleted.
     */
    val downloads = ConcurrentHashMap<String, Download>()

    /**
     * Holds the listener lists for each game id, with an initial capacity of 50; updateStatus
     * prunes the lists and removes any list that becomes empty.
     */
    val listeners = ConcurrentHashMap<String, MutableList<DownloadListener>>(50)

    /**
     * Assigned exactly once, in init.
     */
    val fetch: Fetch

    /**
     * Fetch reports the delete through onDeleted, which runs updateStatus and then onRemoved.
     */
    fun removeDownloads(downloadId: Int) {
        fetch.getDownload(downloadId, IndexedFunc(17) as Func2<Download?>)
        fetch.delete(listOf(downloadId), IndexedFunc(20) as Func<List<Download>>)
    }

    /**
     * Each callback that changes state forwards to updateStatus, except onCompleted, which goes
     * through fireCompleted so that listeners see the finished state only after post-processing.
     */
    val fetchListener = object : AbstractFetchListener() {
        override fun onAdded(download: Download) {
            // A download without a game_id extra is ignored here, so no DlGameAdded event is
            // posted for it.
            val gameId = getGameId(download) ?: return
            loggerFor(this).log(Log.DEBUG, "onAdded: %s", gameId)

            EventBus.getDefault().post(Events.DlGameAdded(gameId))

            updateStatus(download)
        }

        override fun onWaitingNetwork(download: Download) {
            loggerFor(this).log(Log.INFO, "onWaitingNetwork: %s", getGameId(download))
        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            // Computes the percentage as a Long, e.g. 512 of 2048 bytes gives 25; an unknown total
            // (0 or less) logs -1.
            val progress = if (download.total > 0) (download.downloaded * 100) / download.total else -1L
            loggerFor(this).log(Log.DEBUG, "onProgress: %d%%, %s", progress, getGameId(download))
            updateStatus(download)
        }

        override fun onResumed(download: Download) {
            loggerFor(this).log(Log.DEBUG, "onResumed: %s", getGameId(download))
            updateStatus(download)
        }

        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            loggerFor(this).log(Log.DEBUG, "onStarted: %s", getGameId(download))
            updateStatus(download)
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            loggerFor(this).log(Log.WARN, "DlMgr.onError gameId: ${getGameId(download)}, url: ${download.url}, error: $error. $throwable")
            val failText = StringUtils.getString(R.string.xj_download_fail)
            // Without a game_info extra the name is null, and the toast shows 【null】.
            val gameName = getGameInfo(download)?.gameName
            val errName = error.name
            // httpResponse is absent for failures that are not HTTP errors, and then the toast
            // shows null for the code.
            val errCode = error.httpResponse?.code // errorCode
            ToastUtils.showLong("【$gameName】$failText, $errName($errCode)")

            updateStatus(download)
        }

        override fun onRemoved(download: Download) {
            loggerFor(this).log(Log.DEBUG, "onRemoved: %s", getGameId(download))

            val gameId = getGameId(download)
            if (gameId == null) {
                loggerFor(this).log(Log.WARN, "DlMgr.onRemoved. but gameId is null")
            } else {
                loggerFor(this).log(Log.DEBUG, "remove game id $gameId success")
                downloads.remove(gameId)
            }
        }

        // Order matters: updateStatus stores the download in the map again, and onRemoved then removes it.
        // Swapped, a deleted download would stay in the map.
        override fun onDeleted(download: Download) {
            loggerFor(this).log(Log.INFO, "onDeleted: %s", getGameId(download))

            updateStatus(download)
            onRemoved(download)
        }

        override fun onPaused(download: Download) {
            loggerFor(this).log(Log.DEBUG, "onPaused: %s", getGameId(download))
            updateStatus(download)
        }

        override fun onCompleted(download: Download) {
            loggerFor(this).log(Log.INFO, "onCompleted: %s", getGameId(download))
            // fireCompleted is a suspend function that hashes the file and may unzip it, so it is
            // launched through ReqCoroutine instead of being called directly.
            ReqCoroutine.launch {
                fireCompleted(download)
            }
        }
    }

    init {
        // Redirects are followed, including switches between HTTP and HTTPS.
        val client = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .build()

        // The concurrency limit comes from a stored setting that is read only here, so later
        // changes to it do not affect this instance. The "game" namespace gives this Fetch its own
        // download database.
        val fetchConfiguration = FetchConfiguration.Builder(Utils.getApp())
            .setDownloadConcurrentLimit(SP2Utils.multithreadedDownload2)
            .setAutoRetryMaxAttempts(3)
            .enableLogging(true)
            .setLogger(FetchLogger())
            .setHttpDownloader(OkHttpDownloader(client))
            .setNamespace("game")
            .build()

        loggerFor(this).log(Log.INFO, "multithreadedDownload ${SP2Utils.multithreadedDownload2}")

        fetch = Fetch.Impl.getInstance(fetchConfiguration)

        // Any downloads Fetch still holds in this namespace are cancelled at startup, and the
        // result is ignored.
        fetch.cancelAll(object : Func<List<Download>> {
            override fun call(result: List<Download>) {}
        }, null)

        fetch.addListener(fetchListener)

        fetch.getDownloads(IndexedFunc(15) as Func<List<Download>>)
    }

    /**
     * Turns a finished download into a saved game, using the DlGame parsed from the game_info
     * extra; a download without that extra is dropped without a message. If the emuId is
     * unsupported, the method only logs. Both failure paths send a FAILED copy to listeners, show
     * a toast with the game name and remove the download from Fetch.
     */
    suspend fun fireCompleted(download: Download){
        val dlGame = getGameInfo(download) ?: return
        val p = Emu.findEmuById(dlGame.emuId)

        if (p == null) {
            loggerFor(this).log(Log.WARN, "onCompleted. emuId ${dlGame.emuId} not supported")
        } else {
            dlGame.src = 0
            // saveDir is the file's parent directory, e.g. /d/g/a.zip gives /d/g; the name
            // calculations below strip this prefix.
            dlGame.saveDir = File(download.file).parent!!.removeSuffix("/")
            // Length and MD5 are only logged.
            val fileLength = FileUtils.getLength(download.file)
            val fileMd5 = FileUtils.getFileMD5ToString(download.file)

            loggerFor(this).log(Log.INFO,"onCompleted: ${dlGame.gameId + ", total = " + download.total + ", fileLength = " + fileLength + ", fileMd5 = " + fileMd5}")

            // Unzipping needs both the emulator flag and a name ending in .zip, in any letter
            // case; any other file is used as downloaded.
            if (p.needUnzip && download.file.endsWith(".zip", true)) {
                loggerFor(this).log(Log.INFO, "onCompleted: need unzip")

                // The copy carries the tag "unzip", so updateStatus keeps its COMPLETED state in
                // the map instead of removing it, and listeners can show that unzipping is in
                // progress.
                val copyDownloadInfo = download.copy() as DownloadInfo
                copyDownloadInfo.tag = "unzip"
                updateStatus(copyDownloadInfo)

                // Any exception during unzipping becomes null and is handled the same way as an
                // empty result.
                val unzipList = runCatching { ZipUtils.unzipFile(download.file, dlGame.saveDir) }.getOrNull()

                if (unzipList.isNullOrEmpty()) {
                    loggerFor(this).log(Log.WARN, "onCompleted. unzip fail.")
                    copyDownloadInfo.status = Status.FAILED
                    copyDownloadInfo.error = Error.UNKNOWN_IO_ERROR
                    ToastUtils.showLong(R.string.xj_download_failed_param, dlGame.gameName)
                    updateStatus(copyDownloadInfo)
                    fetch.remove(download.id)
                    return
                } else {
                    // The archive is deleted only after an unzip that produced files.
                    FileUtils.delete(download.file)

                    // Each entry becomes a path relative to saveDir, and the entries are joined by
                    // commas; e.g. /d/g/rom/a.bin under /d/g becomes rom/a.bin.
                    dlGame.filenames = unzipList.joinToString(",", transform = f@ {
                        return@f it.absolutePath.replace(dlGame.saveDir, "").removePrefix("/")
                    })

                    loggerFor(this).log(Log.DEBUG, "onCompleted: need ok")
                }
            } else {
                // Here the removed prefix includes the slash, so /d/g/a.nes becomes a.nes.
                dlGame.filenames = download.file.replace("${dlGame.saveDir}/", "")
            }

            // For APK downloads, filename holds the package name instead of a file name.
            if (p == Emu.APK) {
                val packageInfo = AppUtils.getApkInfo(File(download.file))
                val packageName = packageInfo?.packageName

                if (packageName == null) {
                    loggerFor(this).log(Log.DEBUG, "APK packageName is null")
                    // Listeners get a FAILED copy, and the download is passed to fetch.remove, the same
                    // call updateStatus makes for completed downloads with an empty tag.
                    val copyDownloadInfo = download.copy() as DownloadInfo
                    copyDownloadInfo.status = Status.FAILED
                    copyDownloadInfo.error = Error.UNKNOWN_IO_ERROR
                    ToastUtils.showLong(R.string.xj_download_failed_param, dlGame.gameName)
                    updateStatus(copyDownloadInfo)
                    fetch.remove(download.id)
                    return
                } else {
                    dlGame.filename = packageName
                }
            } else {
                if (p.needUnzip){
                    // pick the largest of the listed files as the game file
                    val files = dlGame.filenames.split(",").run {
                        this.map {
                            File(dlGame.saveDir, it)
                        }.filter { f ->
                            f.isFile
                        }.maxByOrNull {
                            it.length()
                        }
                    } ?: return
                    dlGame.filename = files.absolutePath.replace(dlGame.saveDir, "").removePrefix("/")
                }
                else{
                    dlGame.filename = download.file.replace(dlGame.saveDir, "").removePrefix("/")
                }
            }

            loggerFor(this).log(Log.DEBUG, "onCompleted: ${GsonUtils.toJson(dlGame)}")
            // The record is inserted before updateStatus runs, so the game is already stored when
            // listeners get the COMPLETED state. The untagged original then makes updateStatus
            // remove the download from Fetch and from the map.
            Game2Utils.insertGame(dlGame)
            updateStatus(download)
            ToastUtils.showShort(R.string.xj_download_success_param, dlGame.gameName)
        }
    }

    fun getGameId(download: Download): String? {
        // A missing or empty game_id extra gives null, and callers skip such downloads.
        return (download.extras.map["game_id"] ?: "").ifEmpty { null }
    }

    fun getGameInfo(download: Download): DlGame? {
        return (download.extras.map["game_info"] ?: "").run {
            // Parses the game_info JSON as a DlGame; a missing or empty extra gives null.
            if (this.isEmpty()) null else GsonUtils.fromJson(this, DlGame::class.java)
        }
    }

    /**
     * Synchronized on DlMgr. It drops the whole list for the game, so none of its listeners gets
     * further updates.
     */
    @Synchronized
    fun removeListeners(gameId: String){
        listeners.remove(gameId)
    }

    fun getDownload(gameId: String) : Download?{
        return downloads[gameId]
    }

    /**
     * The extras set here are what getGameId and getGameInfo read back in every callback.
     */
    fun startDownload(url: String, savePath: String, gameInfo: IGameInfo) {
        loggerFor(this).log(Log.DEBUG, "url: $url, savePath: $savePath")
        loggerFor(this).log(Log.INFO, "dl. game ${gameInfo.gameId}, save path: $savePath")

        val clientKey = "YOUR_CLIENT_KEY"

        val request = Request(url, savePath).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
            addHeader("clientKey", clientKey)
            addHeader("User-Agent", "demoshop")
            addHeader("Referer", "demoshop")

            val map = mutableMapOf<String, String>()

            extras = MutableExtras(map).apply {
                // The game info is written using the IGameInfo interface type and read back later
                // as a DlGame.
                putString("game_info", GsonUtils.getGson().toJson(gameInfo, IGameInfo::class.java))
                putString("game_id", gameInfo.gameId)
            }.toExtras()
        }

        // enqueue works asynchronously; this callback only logs, and listeners first see the
        // download through onAdded.
        fetch.enqueue(request, object : Func<Request> {
            override fun call(result: Request) {
                loggerFor(this@DlMgr).log(Log.DEBUG, "enqueued. game ${gameInfo.gameId}, url: $url, savePath: $savePath")
            }
        }, null)
    }

    /**
     * Handles every state change: it updates the downloads map, asks Fetch for its downloads,
     * prunes this game's listeners, then passes the update to each remaining listener.
     */
    fun updateStatus(update: Download) {
        val gameId = getGameId(update)
        if (gameId == null) {
            loggerFor(this).log(Log.WARN, "updateStatus. gameId == null")
        } else {
            // A completed download with an empty tag is passed to fetch.remove and dropped from the
            // map. One with a tag stays, so listeners keep seeing its state.
            if (update.status == Status.COMPLETED) {
                if (update.tag.isNullOrEmpty()) {
                    fetch.remove(update.id)
                    downloads.remove(gameId)
                } else {
                    downloads[gameId] = update
                }
            } else {
                downloads[gameId] = update
            }

            fetch.getDownloads(IndexedFunc(16) as Func<List<Download>>)

            // If the game has no listener list, only the map is updated.
            val gameListener = listeners[gameId] ?: return

            gameListener.removeIf(SwitchPredicate(3, IndexedFunction1(3)))

            // An emptied list is removed from the map, and the loop below then has nothing to
            // call.
            if (gameListener.isEmpty()){
                removeListeners(gameId)
            }

            // Every remaining listener receives the same Download object.
            for (i in gameListener) {
                i.onUpdate(update)
            }
        }
    }
}
