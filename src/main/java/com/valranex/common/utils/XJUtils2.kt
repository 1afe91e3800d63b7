/*
 * Groups app-wide helpers in one singleton object: emulator support checks and game launch, VIP
 * gating, HTTP probing and downloads, error display, request wrappers and small UI helpers. A game
 * launch goes from the emulator check, through a fire-and-forget statistics call, to the channel
 * ad, whose callback starts the game. VIP state is fetched from the server, compared with the copy
 * cached in MMKVUtils2, and only a change is saved and announced. The lazily built OkHttp client
 * is shared by the HEAD probes, fastestUrl and the c_info download. fireCommonHttpError is the
 * common error sink for the ReqCoroutine wrappers, and many later members only forward to earlier
 * ones.
 */
package com.valranex.common.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Process
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.formatSize
import java.lang.reflect.InvocationHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.db.getInstance
import com.valranex.common.db.table.DlGame
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.extension.loggerFor
import com.valranex.common.inet.getXxjjppService
import com.valranex.common.utils.coroutine.Coroutine
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.github.nukc.stateview.StateView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.zenverex.emulator64.utils.DismissHandler
import com.zenverex.tv64.R
import java.io.File
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLConnection
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus

object XJUtils2 {
    /**
     * Flattens every emulator group of the channel app into one list and looks for the id. On a
     * miss it shows a toast naming the emulator, or the raw id when Emu.findById finds nothing,
     * and returns false so callers stop.
     */
    fun isEmuSupported(emuId: Int): Boolean {
        val appEmus = ArrayList<Emu>().apply {
            ChannelUtils.channelApp.emuGroups().forEach {
                addAll(it)
            }
        }
        val support = appEmus.any { it.id == emuId }
        if (!support) {
            val emu = Emu.findById(emuId)
            val emuName = emu?.displayName() ?: emuId.toString()
            ToastUtils.showShort(R.string.xj_not_support_emu, emuName)
        }
        return support
    }

    /**
     * The two arrays are parallel: entry i of ui_mode_value is named by entry i of ui_mode. If the
     * mode's text sits at index 2 of the values, ui_mode[2] is returned. A value not in the array
     * gives the localized unknown string.
     */
    fun getUiModeName(uiMode: Int): String {
        val uiModeValues = StringUtils.getStringArray(R.array.ui_mode_value)
        val uiModes = StringUtils.getStringArray(R.array.ui_mode)
        val index = uiModeValues.indexOf(uiMode.toString())
        if (index == -1) {
            return StringUtils.getString(R.string.xj_unknown)
        }
        return uiModes[index]
    }

    val cachedString: String by lazy() {
        "abc"
    }

    /**
     * The property getter already compiles to getCachedString(), so this function needs another
     * JVM name to avoid a signature clash.
     */
    @JvmName("cachedStringValue")
    fun getCachedString(): String = cachedString

    var ready = false

    /**
     * Does nothing when there is no top activity or it does not implement IBase.
     */
    @JvmStatic
    fun showDialogOnTop(what: Int, dismissHandler: DismissHandler? = null) {
        (ActivityUtils.getTopActivity() as? IBase)?.showDialog(what, false, dismissHandler)
    }

    /**
     * An unsupported emulator ends the call before any statistics or ad, and the toast comes from
     * isEmuSupported.
     */
    fun startGame(gameId: String, emuId: Int, pathShort: String?, pathLong: String? = null) {
        loggerFor(this).d("""startGame. emuId = ${emuId}, gameId = ${gameId}, archivePath = $pathLong""")
        if (!isEmuSupported(emuId)) {
            return
        }

        // Fire-and-forget: the ad and the game start do not wait for the statistics call.
        Coroutine.launch {
            startGameStatistics(gameId)
        }
        // the game is started once the channel's ad has finished
        ChannelUtils.channelAd.showAd(0, null, gameId) {
            // Runs only from the ad's completion callback, and a null pathShort is passed on as an
            // empty string.
            StartGameFunction(emuId, gameId, 0, pathShort ?: "", pathLong).invoke(0)
        }
    }

    /**
     * Asks the server for the file's size and its Last-Modified time with a HEAD request. A
     * failed request gives -1 and null.
     */
    suspend fun getUrlFileSizeAndModifiedTime(url: String): Pair<Long, String?> = withContext(Dispatchers.IO) {
        // use() closes the response. A non-2xx answer gives the same (-1, null) pair as an
        // exception, and a missing or non-numeric Content-Length gives -1 while Last-Modified is
        // still returned.
        try {
            httpClient.newCall(Request.Builder().url(url).head().build()).execute().use { resp ->
                if (!resp.isSuccessful) {
                    -1L to null
                } else {
                    (resp.header("Content-Length")?.toLongOrNull() ?: -1L) to resp.header("Last-Modified")
                }
            }
        } catch (e: Exception) {
            loggerFor(this@XJUtils2).e("get url file info fail. $url", e)
            -1L to null
        }
    }

    suspend fun getRemoteFileInfo(url: String): Pair<Long, String?> = getUrlFileSizeAndModifiedTime(url)

    /**
     * Blocks an IO thread on Glide's future until the download finishes, then returns the cached
     * file. Any failure is logged and turned into null.
     */
    suspend fun glideDownloadFile(context: Context, url: String): File? = withContext(Dispatchers.IO) {
        try {
            Glide.with(context).downloadOnly().load(url).submit().get()
        } catch (e: Exception) {
            loggerFor(this@XJUtils2).e("glide download fail. $url", e)
            null
        }
    }

    /**
     * Built on first use and then reused. With redirects followed, probes report the size of the
     * final resource, not of the redirect.
     */
    private val httpClient by lazy { OkHttpClient.Builder().followRedirects(true).build() }

    /**
     * One-shot: the callback removes itself before running the block, so the block runs on the
     * activity's next pause and never again.
     */
    fun doTaskWhenPaused(activity: Activity, block: (() -> Any?)?) {
        ActivityUtils.addActivityLifecycleCallbacks(activity, object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityPaused(activity: Activity) {
                ActivityUtils.removeActivityLifecycleCallbacks(activity, this)
                block?.invoke()
            }
        })
    }


    /**
     * Order of checks: a VIP user starts at once. For a non-VIP game and a logged-in user, the
     * server decides, and a failed request reports the error and starts nothing. Otherwise a
     * logged-out user gets a toast and the login screen, and a logged-in non-VIP user gets the VIP
     * dialog, whose callback is startGameBlock.
     */
    suspend fun openVipIfNeedByGameId(
        gameId: String,
        pathShort: String?,
        pathLong: String?,
        startGameBlock: (() -> Unit)?
    ) {
        if (ChannelUtils.channelUser.isVip()) {
            loggerFor(this).i("vip1")
            startGameBlock?.invoke()
            return
        }
        if (!Game2Utils.isVipGame(gameId) && ChannelUtils.channelUser.isLoggedIn()) {
            val vipSta = try {
                getXxjjppService().needVip(
                    gameId,
                    getAppLanguage().substring(0, 2),
                    "TV64",
                    "appbaotv64"
                )
            } catch (e: Exception) {
                fireCommonHttpError(e)
                return
            }
            // A null response counts as status 0. Status 2 or above starts the game, while 0 or 1
            // falls through to the login and VIP handling below.
            if ((vipSta?.status ?: 0) > 1) {
                loggerFor(this).i("vip2")
                startGameBlock?.invoke()
                return
            }
        }

        if (!ChannelUtils.channelUser.isLoggedIn()) {
            ToastUtils.showShort(R.string.xj_login_required)
            withContext(Dispatchers.Main) {
                ChannelUtils.channelUser.launchLogin()
            }
        } else if (ChannelUtils.channelUser.isLoggedIn() && !ChannelUtils.channelUser.isVip()) {
            // The VIP dialog is built on the UI thread, and the Boolean result of
            // ensureLoggedInAndVip is not used here.
            ThreadUtils.runOnUiThread {
                ensureLoggedInAndVip(startGameBlock)
            }
        }
    }

    /**
     * Asks again after the VIP dialog: the same checks as [openVipIfNeedByGameId], in the shared
     * coroutine scope.
     */
    fun openVipIfNeedByGameIdAsync(gameId: String, pathShort: String?, pathLong: String?, startGameBlock: (() -> Unit)?) {
        // Launched in the shared Coroutine scope, so the caller returns before any check has run.
        Coroutine.launch {
            openVipIfNeedByGameId(gameId, pathShort, pathLong, startGameBlock)
        }
    }

    suspend fun httpGet() = withContext(Dispatchers.IO) {
        kotlin.Unit
    }

    /**
     * Downloads the core catalogue (c_info.xml) from the core host. Gives an empty string when the
     * download fails, so the cached copy stays in use.
     */
    suspend fun initCInfoFile(): String = withContext(Dispatchers.IO) {
        // A failed status, a null body and an exception all give an empty string, so callers
        // cannot tell an empty file from a failed download.
        try {
            httpClient.newCall(Request.Builder().url(C_INFO_URL).build()).execute().use { resp ->
                if (resp.isSuccessful) resp.body?.string() ?: "" else ""
            }
        } catch (e: Exception) {
            loggerFor(this@XJUtils2).e("download c_info.xml fail", e)
            ""
        }
    }

    private const val C_INFO_URL = "https://dl.corehost.example/emulatorfile/c_info.xml"

    fun fireCommonHttpError(e: Throwable, retryStateView: StateView? = null) {
        // A cancelled coroutine is not treated as an error, so nothing is logged or shown.
        if (e is CancellationException) {
            return
        }
        // Exceptions without a message fall back to their class name, for example
        // "SocketTimeoutException".
        val message = e.message ?: e.javaClass.simpleName
        loggerFor(this).e("fireCommonHttpError: $message")
        // With a StateView, the error appears in its retry layout instead of a toast. The
        // description view is optional, so a layout without tv_retry_desc still shows retry.
        if (retryStateView != null) {
            retryStateView.showRetry()
            val descView = retryStateView.rootView.findViewById<TextView>(R.id.tv_retry_desc)
            val desc = if (isNetworkError(e)) {
                StringUtils.getString(R.string.xj_error_network_desc, message)
            } else {
                StringUtils.getString(R.string.xj_error_param, message)
            }
            descView?.text = desc
        } else if (isNetworkError(e)) {
            ToastUtils.showLong(R.string.xj_network_error)
        } else {
            ToastUtils.showLong(StringUtils.getString(R.string.xj_error_param, message))
        }
    }

    /**
     * A failed request returns the cached info unchanged, and nothing is saved or posted. A
     * positive status rebuilds UserVipInfo by round-tripping data through Gson, then copies status
     * and msg onto it. Any other answer reuses the cached info with status forced to 0.
     */
    suspend fun getVipInfo(): UserVipInfo {
        val respVip = try {
            getXxjjppService().getVipStatus(
                getAppLanguage().substring(0, 2)
            )
        } catch (e: Exception) {
            fireCommonHttpError(e)
            return MMKVUtils2.getVipInfo2()
        }
        val vipInfo: UserVipInfo
        if (respVip != null && respVip.status > 0) {
            vipInfo = GsonUtils.fromJson(
                GsonUtils.toJson(respVip.data),
                UserVipInfo::class.java
            )
            vipInfo.status = respVip.status
            vipInfo.msg = respVip.msg
        } else {
            vipInfo = MMKVUtils2.getVipInfo2().copy(status = 0)
        }

        // UserVipInfo supports copy(), so it is a data class and != compares fields. Example:
        // cached status 1, server answers status 0, the copy with status 0 differs, so it is
        // stored and VipInfoChanged(0) is posted.
        if (MMKVUtils2.getVipInfo2() != vipInfo) {
            loggerFor(this).i("up vip info. ${vipInfo}")
            MMKVUtils2.setVipInfo(vipInfo)
            EventBus.getDefault().post(Events.VipInfoChanged(vipInfo.status))

            // A new scope is made for each change, tied to no lifecycle, and getVipInfo returns
            // without waiting for the channel to be notified.
            CoroutineScope(Dispatchers.Default).launch { ChannelUtils.channelUser.vipInfoUpdated(vipInfo) }
        }
        return vipInfo
    }

    /**
     * Returns null for an empty path or a missing file. The MIME type is guessed from the file
     * name's extension, with application/octet-stream as the fallback, and the form field is
     * always named "file".
     */
    fun buildFilePart(filePath: String): MultipartBody.Part? {
        val file = File(filePath)
        if (filePath.isEmpty() || !FileUtils.isFileExists(file)) {
            return null
        }
        val contentType = URLConnection.getFileNameMap().getContentTypeFor(file.name)
            ?: "application/octet-stream"
        val body = file.asRequestBody(contentType.toMediaType())
        return MultipartBody.Part.createFormData("file", file.name, body)
    }

    /**
     * Renders each module bit as a black or white pixel in row-major order: with width 200, point
     * (3, 1) lands at index 203. RGB_565 has no alpha, which two colours do not need. Only
     * WriterException is caught, and it gives null.
     */
    fun createQrCode(width: Int, height: Int, content: String): Bitmap? {
        val hints = LinkedHashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        hints[EncodeHintType.MARGIN] = 1
        try {
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565)
        } catch (e: WriterException) {
            e.printStackTrace()
            return null
        }
    }

    fun getRunningGame(): DlGame? {
        // Null when the cache holds no "runningGame" entry or holds something that is not a
        // DlGame.
        return CacheDoubleStaticUtils.getSerializable("runningGame") as? DlGame
    }

    /**
     * gameId "0" selects a file in the config dir: an emulator named "Abc" with player 1 gives
     * "abc.1.keyconf", and emuId 0 or an unknown id gives "1.keyconf". Otherwise the file sits
     * beside the game: a filename containing "/" is used as a path ("/x/game.zip" with player 2
     * gives "/x/game.zip.2.keyconf"), while a bare name goes under saveDir.
     */
    fun getKeyconfFile(
        emuId: Int,
        playerIndex: Int,
        gameId: String
    ): File {
        val file: File
        val emu = if (emuId == 0) null else Emu.findById(emuId)
        if (gameId == "0") {
            val emuPrefix =
                if (emu != null) "${emu.name.lowercase()}${'.'}" else ""

            file = File(
                PathUtils2.getConfigDir(),
                "$emuPrefix$playerIndex.keyconf"
            )
        } else {
            // Throws NullPointerException when the id has no row, and the later !! throws when its
            // filename is null.
            val game = getInstance().dlGameDao().getGameById(gameId)!!
            val fileName = "${game.filename}.${playerIndex}.keyconf"
            file =
                if (game.filename!!.contains("/")) {
                    File(fileName)
                } else {
                    File(game.saveDir, fileName)
                }
        }

        return file
    }

    /**
     * All URLs are probed concurrently, and the one whose probe took the least wall time wins; a
     * probe that gets no answer ranks last. If
     * any probe throws, awaitAll rethrows. An empty set makes minBy throw NoSuchElementException.
     */
    suspend fun fastestUrl(urls: LinkedHashSet<String>): String {
        // Each probe runs in its own IO scope, not the caller's. Example: A answers in 120 ms, B
        // fails and gets Long.MAX_VALUE, C answers in 80 ms, so C wins. A success lacking both
        // Content-Length and Last-Modified also equals (-1, null) and ranks last.
        return urls.map { url ->
            CoroutineScope(Dispatchers.IO).async {
                val start = System.currentTimeMillis()
                val info = getUrlFileSizeAndModifiedTime(url)
                url to if (info == (-1L to null)) Long.MAX_VALUE else System.currentTimeMillis() - start
            }
        }.awaitAll().minBy { it.second }.first
    }

    /**
     * Any of these four types, or a subclass, counts as a network problem. Everything else, HTTP
     * or parsing errors for instance, is shown by fireCommonHttpError as a parameter error.
     */
    fun isNetworkError(e: Throwable): Boolean {
        return (e is ConnectException
                || e is UnknownHostException
                || e is SocketException
                || e is SocketTimeoutException)
    }

    /**
     * With "auto", the system tag is returned if language_value lists it exactly. Otherwise the
     * first value containing its two-letter prefix is used ("fr-CA" could map to "fr"), and "en"
     * when none match. Any other setting is returned as stored.
     */
    fun getAppLanguage(): String {
        if (SP2Utils.language == "auto") {
            val tag = LanguageUtils.getSystemLanguage().toLanguageTag()
            val languageValues = StringUtils.getStringArray(R.array.language_value)
            if (!languageValues.contains(tag)) {
                val prefix = tag.substring(0, 2)
                val index = languageValues.indexOfFirst { it.contains(prefix) }
                if (index != -1) {
                    return languageValues[index]
                }
                loggerFor(this).d("system lang tag. $prefix")
                return "en"
            }
            return tag
        }
        return SP2Utils.language
    }

    fun setUiMode(uiMode: Int) {
        // uiMode goes straight to AppCompatDelegate, so it must be one of its MODE_NIGHT_* values;
        // the arrays serve only the log text.
        AppCompatDelegate.setDefaultNightMode(uiMode)
        loggerFor(this).i("apply ui mode. ${getUiModeName(uiMode)}(${uiMode})")
    }

    fun getKeyCodeName(keyCode: Int): String {
        // "KEYCODE_BUTTON_A" becomes "BUTTON_A"; a code Android cannot name comes back as its
        // number and passes unchanged.
        return KeyEvent.keyCodeToString(keyCode).replaceFirst("KEYCODE_", "")
    }

    /**
     * Gamepad buttons and the D-pad get localized names. -1 marks every other key, which falls
     * back to getKeyCodeName.
     */
    fun getKeyButtonName(keyCode: Int): String {
        val resId = when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> R.string.xj_keycode_button_a_name
            KeyEvent.KEYCODE_BUTTON_B -> R.string.xj_keycode_button_b_name
            KeyEvent.KEYCODE_BUTTON_C -> R.string.xj_keycode_button_c_name
            KeyEvent.KEYCODE_BUTTON_X -> R.string.xj_keycode_button_x_name
            KeyEvent.KEYCODE_BUTTON_Y -> R.string.xj_keycode_button_y_name
            KeyEvent.KEYCODE_BUTTON_Z -> R.string.xj_keycode_button_z_name
            KeyEvent.KEYCODE_BUTTON_L1 -> R.string.xj_keycode_button_l1_name
            KeyEvent.KEYCODE_BUTTON_R1 -> R.string.xj_keycode_button_r1_name
            KeyEvent.KEYCODE_BUTTON_L2 -> R.string.xj_keycode_button_l2_name
            KeyEvent.KEYCODE_BUTTON_R2 -> R.string.xj_keycode_button_r2_name
            KeyEvent.KEYCODE_BUTTON_SELECT -> R.string.xj_keycode_button_select_name
            KeyEvent.KEYCODE_BUTTON_START -> R.string.xj_keycode_button_start_name
            KeyEvent.KEYCODE_DPAD_UP -> R.string.xj_keycode_dpad_up_name
            KeyEvent.KEYCODE_DPAD_DOWN -> R.string.xj_keycode_dpad_down_name
            KeyEvent.KEYCODE_DPAD_LEFT -> R.string.xj_keycode_dpad_left_name
            KeyEvent.KEYCODE_DPAD_RIGHT -> R.string.xj_keycode_dpad_right_name
            else -> -1
        }
        if (resId == -1) {
            return getKeyCodeName(keyCode)
        } else {
            return StringUtils.getString(resId)!!
        }
    }

    /**
     * The default message is read at each call, so it follows the current locale. Does nothing
     * unless the top activity implements IBase.
     */
    fun showLoading(msg: String = StringUtils.getString(R.string.xj_loading), canCancel: Boolean = false) {
        (ActivityUtils.getTopActivity() as? IBase)?.showLoading(msg, canCancel, null)
    }

    @JvmStatic
    fun hideLoading() {
        (ActivityUtils.getTopActivity() as? IBase)?.hideLoading()
    }

    /**
     * Deletes the contents of the base dir but keeps the dir itself. An empty path or a missing
     * dir is skipped.
     */
    fun clearCache() {
        val dir = PathUtils2.getBaseDir()
        if (dir.isNotEmpty() && FileUtils.isFileExists(dir)) {
            loggerFor(this).i("clear cache")
            FileUtils.deleteAllInDir(dir)
        }
    }

    /**
     * Returns true when it had to act and false when the user is already a logged-in VIP, so the
     * caller proceeds itself. block runs only from the VIP dialog's callback, never on the login
     * path.
     */
    fun ensureLoggedInAndVip(block: (() -> Any?)?): Boolean {
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            ChannelUtils.channelUser.launchLogin()
            return true

        } else if (!ChannelUtils.channelUser.isVip()) {
            ChannelUtils.channelView.showVipDialog {
                block?.invoke()
            }
            return true
        }
        return false
    }

    /**
     * Arrays are printed by content, not identity. Each entry becomes "key=value(Type), ", so an
     * Int 5 under "id" gives "id=5(Integer), ", and a null value gives "null(null)". The trailing
     * comma is kept.
     */
    fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "extras = null"
        }

        val sb = StringBuilder()
        bundle.keySet()?.forEach { key ->
            val value = bundle.get(key)
            val valueStr = when (value) {
                is Array<*> -> value.contentToString()
                is IntArray -> value.contentToString()
                is LongArray -> value.contentToString()
                is FloatArray -> value.contentToString()
                is DoubleArray -> value.contentToString()
                is BooleanArray -> value.contentToString()
                is CharArray -> value.contentToString()
                is ShortArray -> value.contentToString()
                is ByteArray -> value.contentToString()
                else -> value?.toString() ?: "null"
            }
            sb.append("$key=$valueStr(${value?.javaClass?.simpleName}), ")
        }
        return sb.toString()
    }

    /**
     * Portrait uses the portrait count, landscape the column count, and 1 means a linear list. A
     * decoration is added only while the view has none, so repeated calls do not stack spacing,
     * but the first one stays when the span later changes. decoration 0 adds none.
     */
    fun setupRecyclerLayout(rv: RecyclerView, portrait: Int, decoration: Int, column: Int) {
        val spanCount = if (ScreenUtils.isPortrait()) portrait else column
        val manager = if (spanCount == 1) {
            if (decoration != 0 && rv.itemDecorationCount == 0) {
                rv.addItemDecoration(SpacingItemDecoration(decoration, 1))
            }
            LinearLayoutManager(rv.context)
        } else {
            if (decoration != 0 && rv.itemDecorationCount == 0) {
                rv.addItemDecoration(GridSpacingItemDecoration(spanCount, decoration))
            }
            GridLayoutManager(rv.context, spanCount)
        }
        rv.layoutManager = manager
    }

    fun <RReq> reqCoroutine(block: suspend () -> RReq): ReqCoroutine<RReq> {
        // Each call gets a fresh MainScope that no lifecycle here cancels; only errors are
        // handled, by fireCommonHttpError.
        val coroutine = ReqCoroutine.launch(scope = MainScope()) {
            block()
        }
        coroutine.onSuccess {
        }
        coroutine.onError {
            fireCommonHttpError(it)
        }
        coroutine.onFinally {
        }
        return coroutine
    }

    fun <RReq> reqCoroutine2(
        scope: CoroutineScope = MainScope(),
        success: (suspend (RReq) -> Unit)? = null,
        stateView: StateView? = null,
        block: suspend () -> RReq
    ): ReqCoroutine<RReq> {
        // Shows loading before launch. On success the StateView is not switched to content here,
        // so success must do that, while errors go to its retry layout.
        stateView?.showLoading()
        val coroutine = ReqCoroutine.launch(scope = scope) {
            block()
        }
        coroutine.onSuccess {
            success?.invoke(it)
        }
        coroutine.onError {
            fireCommonHttpError(it, stateView)
        }
        return coroutine
    }

    // ---- Other names under which callers reach the helpers above.

    fun handleCommonHttpError(e: Throwable, stateView: StateView? = null) {
        fireCommonHttpError(e, stateView)
    }

    /**
     * Same as reqCoroutine, including its own MainScope.
     */
    fun <RReq> request(block: suspend () -> RReq): ReqCoroutine<RReq> = reqCoroutine(block)

    /**
     * A request tied to an optional StateView: it shows loading while the block runs, the content
     * once it succeeds, and the error (with retry) when it throws. A BaseResp whose status is not
     * positive goes to [callback] (status, msg) when given, or is shown as a toast (status -9
     * restarts the login); [ReqCoroutine.onFail] replaces that handling.
     */
    fun <RReq> reqCoroutineWithView(
        scope: CoroutineScope = MainScope(),
        callback: ((status: Int, msg: String) -> Unit)? = null,
        stateView: StateView? = null,
        block: suspend () -> RReq
    ): ReqCoroutine<RReq> {
        stateView?.showLoading()
        val coroutine = ReqCoroutine.launch(scope = scope) {
            // Content is shown on Main only for a non-BaseResp result or a positive status, so a
            // failed BaseResp leaves loading in view for the onFail handling.
            block().also { resp ->
                if (resp !is BaseResp<*> || resp.status > 0) {
                    withContext(Dispatchers.Main) { stateView?.showContent() }
                }
            }
        }
        coroutine.onFail { resp ->
            reqCoroutine2Success(this, resp as BaseResp<*>, callback, stateView)
        }
        coroutine.onError {
            reqCoroutine2Error(it, stateView)
        }
        return coroutine
    }

    /**
     * One-shot: runs the block on the activity's next resume, then unregisters itself.
     */
    fun doTaskWhenResumed(activity: Activity, block: (() -> Any?)?) {
        ActivityUtils.addActivityLifecycleCallbacks(activity, object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                ActivityUtils.removeActivityLifecycleCallbacks(activity, this)
                block?.invoke()
            }
        })
    }

    /** Answers every proxied call with Unit; used for the listener methods nobody handles. */
    val noOpHandler: InvocationHandler by lazy { NoOpInvocationHandler() }

    /**
     * Returns the same lazily created handler instance on every read.
     */
    val sharedHelper: InvocationHandler
        get() = noOpHandler

    /**
     * Recomputed on each read, not cached.
     */
    val localIpAddresses: List<String>
        get() = NetworkUtils2.getLocalIpAddresses()

    fun getAddressList(): List<String> = NetworkUtils2.getLocalIpAddresses()

    val appLanguage: String
        /**
         * Renamed for the JVM because the default getter name would clash with the function
         * getAppLanguage().
         */
        @JvmName("appLanguageValue") get() = getAppLanguage()

    fun getLanguage(): String = getAppLanguage()

    /** The deep-link scheme of the app (set from the manifest meta-data XJ_SCHEME). */
    val scheme: String?
        get() = JRouteUtil.scheme

    /**
     * Same file as getKeyconfFile, including its exception for an unknown game.
     */
    fun getKeyMappingFile(emuId: Int, playerIndex: Int, gameId: String): File =
        getKeyconfFile(emuId, playerIndex, gameId)

    fun getKeyName(keyCode: Int): String = getKeyCodeName(keyCode)

    fun initGridRecyclerView(rv: RecyclerView, portrait: Int, decoration: Int, column: Int) =
        setupRecyclerLayout(rv, portrait, decoration, column)

    fun setupGrid(rv: RecyclerView, portrait: Int, decoration: Int, column: Int) =
        setupRecyclerLayout(rv, portrait, decoration, column)

    fun showProgressDialog(msg: String = StringUtils.getString(R.string.xj_loading), canCancel: Boolean = false) {
        showLoading(msg, canCancel)
    }

    @JvmStatic
    fun updateProgressText(msg: String, canCancel: Boolean = false) {
        // Re-shows the loading dialog with a new message, through the same IBase path as
        // showLoading.
        showLoading(msg, canCancel)
    }

    @JvmStatic
    fun updateProgress(progress: Int, dismissListener: DialogInterface.OnDismissListener? = null, canCancel: Boolean = false) {
        (ActivityUtils.getTopActivity() as? IBase)?.showLoadingDialog(progress, canCancel, dismissListener)
    }

    @JvmStatic
    fun dismissProgress() {
        (ActivityUtils.getTopActivity() as? IBase)?.dismissLoading()
    }

    fun dismissProgressDialog() {
        dismissProgress()
    }

    /** A message dialog with one OK button on the top activity. */
    fun showDialog(msg: String, onOK: (() -> Unit)? = null) {
        // Runs on the UI thread. Without a top activity nothing is shown and onOK never runs, and
        // closing the dialog without OK also skips onOK.
        ThreadUtils.runOnUiThread {
            val activity = ActivityUtils.getTopActivity() ?: return@runOnUiThread
            AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok) { _, _ -> onOK?.invoke() }
                .show()
        }
    }

    /**
     * Restarts the app: starts its launcher activity in a new task with [args] as the "args"
     * extra, then ends this process.
     */
    fun rebootApp(context: Context?, args: Array<String>) {
        val ctx = context ?: Utils.getApp()
        // Without a launch intent the app is neither restarted nor killed.
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: return
        // CLEAR_TASK drops the old activity stack, so only the new launcher instance remains after
        // the restart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("args", args)
        loggerFor(this).i("reboot app. ${args.contentToString()}")
        ctx.startActivity(intent)
        // The process is killed after the start request reaches the system, so the launcher
        // activity comes up in a new process.
        Process.killProcess(Process.myPid())
    }

    /**
     * Formats the stored reserved-space value with formatSize.
     */
    fun getReservedDiskSpaceDescription(): String = SP2Utils.reservedDiskSpace.formatSize()

    fun getCacheFolder(): String = Utils.getApp().cacheDir.absolutePath

    fun getDownloadDstFolder(): String = "${PathUtils2.getRootDir()}/download"

    /**
     * Unlike the download path, no separator is added, so a base dir of "/a/b/" gives "/a/b/temp".
     */
    fun getTempFilePath(): String = "${PathUtils2.getBaseDir()}temp"

}
