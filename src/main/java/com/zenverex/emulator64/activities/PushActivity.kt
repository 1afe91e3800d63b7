/*
 * Lets the user push game files to the device over the local network, then saves each upload as a
 * game for the emulator chosen by the "emuId" intent extra. onAfterCreate builds a Netty-backed
 * FileServer on port 20240 with a www root and an extra "/isvalid" route, then binds it;
 * updateAddressInfo shows one local address with a QR code of its URL. Uploads land in
 * PathUtils2.logDir and drive uploadListener, which hands UI work to runOnUiThread. uploadComplete
 * then runs save2Db on the IO dispatcher and shows DialogStartGame for the result. onDestroy shuts
 * the server down.
 */
package com.zenverex.emulator64.activities

import android.annotation.SuppressLint
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.Emu
import com.valranex.common.db.getInstance
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityPushBinding
import com.zenverex.emulator64.dialogs.DialogClickHandler
import com.zenverex.emulator64.dialogs.DialogStartGame
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.fileserver.lib.FileServer
import com.zenverex.fileserver.lib.FileServerStartHandler
import com.zenverex.fileserver.lib.SessionHelper
import com.zenverex.fileserver.lib.UploadListener
import com.zenverex.tv64.R
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.socket.nio.NioServerSocketChannel
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils

class PushActivity : BaseActivity<ActivityPushBinding>() {
    private var fileServer: FileServer? = null
    /**
     * Kept as a Lazy rather than "by lazy", so the address list is read once and reused;
     * serverIndex indexes into it.
     */
    val hostListLazy = lazy { XJUtils2.getAddressList() }
    /**
     * A missing extra becomes id 0, and the !! throws if Emu.fromId finds no emulator for the id.
     */
    val emu: Emu by lazy { Emu.fromId(intent.getIntExtra("emuId", 0))!! }
    private var startGameDialog: DialogStartGame? = null

    /**
     * Index of the address now shown; it cycles through the host list and wraps back to
     * DEFAULT_VALUE.
     */
    var serverIndex = DEFAULT_VALUE
    /**
     * Set only by updateAddressInfo, so reading it before the first successful call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressInfo: String

    override fun inflateBinding() = ActivityPushBinding.inflate(layoutInflater)

    override fun onAfterCreate() {
        binding.tb.title = getString(R.string.xj_import_game_param, emu.name)
        loggerFor().log(Log.INFO, "import game. emu = " + emu.name)

        // With no local address there is no URL to show. The return is needed because finish()
        // does not stop this method.
        if (hostListLazy.value.isEmpty()) {
            ToastUtils.showShort(R.string.xj_network_error)
            finish()
            return
        }

        val absolutePath = File(filesDir, "www").absolutePath

        // If the server root cannot be created, the activity stays open but no server is started.
        if (!FileUtils.createOrExistsDir(FileUtils.getFileByPath(absolutePath))) {
            loggerFor().e("Failed to create root directory: $absolutePath")
            return
        }
        ResourceUtils.copyFileFromAssets("index.html", "$absolutePath/index.html")

        // View.post runs the task only after the view is attached, when its measured size is
        // normally known.
        binding.ivQr.post(PushActivityTask(this, 0))
        // Uploads are written to PathUtils2.logDir, where save2Db later reads them. Port 20240
        // must match the URL built in updateAddressInfo.
        val server = FileServer(
            arrayListOf(),
            null,
            PathUtils2.logDir,
            uploadListener,
            absolutePath,
            20240,
            null
        )
        fileServer = server

        // Register the GET route "/isvalid"
        server.routes.getOrPut("GET") { LinkedHashMap() }["/isvalid"] = ActionFunction(6, this)

        val startingServer = fileServer
        if (startingServer != null) {
            Log.i("FileServer", "FileServer. inetHost: ${startingServer.inetHost}, port:${startingServer.port}")
            try {
                val bootstrap = ServerBootstrap()
                bootstrap.group(startingServer.bossGroup, startingServer.workerGroup)
                    .channel(NioServerSocketChannel::class.java)
                    .childHandler(FileServerStartHandler(startingServer))
                // sync() blocks the calling thread until the bind succeeds or throws, for example
                // when the port is already in use.
                bootstrap.bind(startingServer.inetHost, startingServer.port).sync()
                Log.i("FileServer", "start: ok")
            } catch (e: Exception) {
                Log.e("FileServer", "start: ${e.message}")
                // Clean-up on a failed bind is the same as in onDestroy: drop sessions and shut
                // down both event-loop groups.
                SessionHelper.sessions.clear()
                startingServer.bossGroup.shutdownGracefully()
                startingServer.workerGroup.shutdownGracefully()
                loggerFor().e("Fail to start file server")
                ToastUtils.showLong(R.string.fail_to_start_file_server)
                return
            }
            loggerFor().log(Log.INFO, "file server start success")
            return
        }

        loggerFor().e("Fail to start file server")
        ToastUtils.showLong(R.string.fail_to_start_file_server)
    }

    /**
     * Callbacks that touch the UI hand their work to runOnUiThread rather than touching views
     * directly.
     */
    private val uploadListener = object : UploadListener {
        override fun onError(address: InetSocketAddress, reason: String) = runOnUiThread {
            ToastUtils.showLong("$reason error")
        }

        override fun onReady(address: InetSocketAddress, filename: String) {
            loggerFor().log(Log.DEBUG, "onReady: $filename")

            // 判断文件后缀
            if (!Game2Utils.isRomForEmu(emu.shortName, filename)) {
                // Rejects a file whose name does not suit this emulator's ROM types, before the UI
                // task is posted. The message names the offending extension.
                throw RuntimeException(getString(R.string.xj_invalid_file_extension, FileUtils.getFileExtension(filename)))
            }
            runOnUiThread(PushActivityTask(this@PushActivity, 1))
        }

        override fun onProgress(address: InetSocketAddress, filename: String, receivedBytes: Long, totalBytes: Long) {
            loggerFor().log(Log.DEBUG, "filename: $filename, receivedBytes: $receivedBytes, totalBytes: $totalBytes")
            // Posts a fresh runnable for every progress event, carrying the byte counts as they
            // were at that moment.
            runOnUiThread(ProgressRunnable(this@PushActivity, receivedBytes, totalBytes))
        }

        override fun onComplete(address: InetSocketAddress, filename: String) = runOnUiThread(ActionRunnable(this@PushActivity, filename, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Same shutdown as a failed start; the field is then cleared so the server is not reused.
        fileServer?.let {
            Log.i("FileServer", "stop: ")
            SessionHelper.sessions.clear()
            it.bossGroup.shutdownGracefully()
            it.workerGroup.shutdownGracefully()
        }
        fileServer = null

        // Dismissing here keeps the dialog from outliving its window.
        startGameDialog?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun updateAddressInfo() {
        // Guards against an empty list or a stale index, in which case nothing is updated.
        if (serverIndex !in hostListLazy.value.indices) return
        val host = hostListLazy.value[serverIndex]
        val url = "http://$host:20240"
        addressInfo = getString(R.string.import_game_tip, url)
        binding.tvAddress.text = addressInfo
        binding.tvIp.text = host
        // Makes the QR bitmap square, sized from the image view's current height.
        val qrSize = AutoSizeUtils.dp2px(this, binding.ivQr.height.toFloat())
        val qrBitmap = XJUtils2.createQrCode(qrSize, qrSize, url)
        loggerFor().log(
            Log.INFO,
            "import game. url $url"
        )
        binding.ivQr.setImageBitmap(qrBitmap)

        // The listener is reset on every call. Each click moves to the next address and redraws;
        // with 3 hosts, index 2 goes to 3, which wraps to 0.
        binding.tvRefreshIp.setDebouncedClickListener(1000L) {
            serverIndex++
            if (serverIndex >= hostListLazy.value.size) {
                serverIndex = DEFAULT_VALUE
            }
            updateAddressInfo()
        }

        // Switching addresses only makes sense when more than one exists.
        binding.tvRefreshIp.isVisible = hostListLazy.value.size > 1
    }

    suspend fun uploadComplete(filename: String) {
        showImportedGame(filename)
    }

    /**
     * When saving fails nothing is shown. A single dialog is created once and reused; each call
     * binds it to the newest game and shows it only if it is hidden.
     */
    private suspend fun showImportedGame(filename: String) {
        val game = save2Db(filename) ?: return

        if (startGameDialog == null) {
            startGameDialog = DialogStartGame(this)
        }

        startGameDialog?.apply {
            XJUtils.bindGameItem(binding.incGameS.root, game, null)
            binding.btnOk.setDebouncedClickListener(1000L, DialogClickHandler(0, game))
        }
        if (startGameDialog?.isShowing != true) {
            startGameDialog?.show()
        }
    }

    /**
     * Runs on Dispatchers.IO. It returns the stored or existing DlGame, or null after logging and
     * a toast when saving fails.
     */
    private suspend fun save2Db(filename: String): DlGame? = withContext(Dispatchers.IO) {
        val path = "${PathUtils2.logDir}/$filename"
        loggerFor().log(Log.INFO, "file path. $path")
        // The file name comes from the upload. A name such as "../x" resolves outside logDir and
        // is refused.
        if (!isInsideDir(PathUtils2.logDir, File(path))) {
            loggerFor().e("invalid upload file name. $filename")
            return@withContext null
        }
        showLoading(getString(R.string.xj_importing))
        // The game id comes from the MD5 of the file's content, so the same content always maps to
        // the same id. For a repeat upload the new copy is deleted and the stored record is
        // returned.
        val port = Game2Utils.toPort(FileUtils.getFileMD5ToString(path))
        val dao = getInstance().dlGameDao()
        val exist = dao.findGameById(port)
        if (exist != null) {
            FileUtils.delete(path)
            hideLoading()
            return@withContext exist
        }

        // saveDir is set per emulator and id by makeGameDir, and every file below is copied or
        // unzipped into it.
        val game = DlGame(1, FileUtils.getFileName(path), Game2Utils.makeGameDir(emu.id, port))
        game.gameId = port
        game.gameName = filename
        game.emuId = emu.id
        game.emuShortName = emu.shortName
        game.needSize = if (path.matches(Regex("[a-zA-z]+://[^\\s]*"))) {
            try {
                val conn = URL(path).openConnection() as HttpsURLConnection
                conn.setRequestProperty("Accept-Encoding", "identity")
                conn.connect()
                if (conn.responseCode != 200) -1L else conn.contentLength.toLong()
            } catch (e: IOException) {
                e.printStackTrace()
                val srcFile = FileUtils.getFileByPath(path)
                if (srcFile != null && srcFile.exists() && srcFile.isFile) srcFile.length() else -1L
            }
        } else {
            val srcFile = FileUtils.getFileByPath(path)
            if (srcFile != null && srcFile.exists() && srcFile.isFile) srcFile.length() else -1L
        }
        game.icon = null
        // Only arcade games look up a core online, taking the first match's emucore; any error is
        // passed to the common handler and gives null.
        game.emuCore = if (emu == Emu.ARCADE) {
            try {
                getV1Service().arcadeForSource(filename).data?.firstOrNull()?.emucore
            } catch (e: Exception) {
                XJUtils2.handleCommonHttpError(e, null)
                null
            }
        } else {
            null
        }

        // Zips are unpacked only when the emulator asks for it. The name check ignores case, so
        // ".ZIP" counts.
        if (emu.needUnzip && path.endsWith(".zip", true)) {
            showLoading(getString(R.string.xj_unzipping))
            loggerFor().log(Log.INFO, "unzip...")
            val files = try {
                ZipUtils.unzipFile(path, game.saveDir)
            } catch (e: IOException) {
                loggerFor().e("unzip error. ${e.message}")
                emptyList<File>()
            }
            // The largest extracted file is taken as the main ROM. An unzip IOException yields an
            // empty list, so this becomes null and the import fails.
            val newFile =
                files.filter { it.isFile }.maxByOrNull { it.length() }
            if (newFile == null) {
                ToastUtils.showShort(R.string.xj_decompression_fail)
                loggerFor().log(Log.WARN, "unzip fail. files. $files")
                hideLoading()
                return@withContext null
            }

            // Names are stored relative to saveDir: with saveDir "/g/7", "/g/7/a/rom.bin" becomes
            // "a/rom.bin". filenames lists every extracted entry, separated by commas.
            game.filename = newFile.absolutePath.replace("${game.saveDir}/", "")
            game.filenames = files.joinToString(",") { it.absolutePath.replace("${game.saveDir}/", "") }
        } else {
            // Without unzipping, the upload is copied into saveDir under its own name.
            val newPath = "${game.saveDir}/${FileUtils.getFileName(path)}"
            val srcFile = FileUtils.getFileByPath(path)
            val dstFile = FileUtils.getFileByPath(newPath)

            val isSaveFailed = if (srcFile == null) {
                true
            } else if (srcFile.isDirectory) {
                !FileUtils.copy(srcFile, dstFile)
            } else {
                !FileUtils.copy(srcFile, dstFile)
            }
            if (isSaveFailed) {
                loggerFor().e("copy game fail. $path -> $newPath")
                ToastUtils.showShort(R.string.xj_copy_game_file_failed)
                hideLoading()
                return@withContext null
            }
        }

        // The record is inserted only after the files are in place, so a failed copy or unzip
        // stores nothing.
        Game2Utils.insertGame(game = game)

        hideLoading()

        game
    }

    private fun isInsideDir(dir: String, child: File): Boolean = try {
        val base = File(dir).canonicalFile
        // The trailing separator keeps a sibling such as "/logs2/x" from passing as inside
        // "/logs". The directory itself does not pass either, and a failure to resolve counts as
        // outside.
        child.canonicalFile.path.startsWith(base.path + File.separator)
    } catch (e: IOException) {
        false
    }

    companion object {
        /**
         * Both the starting address index and the index it wraps back to.
         */
        const val DEFAULT_VALUE = 0
    }
}
