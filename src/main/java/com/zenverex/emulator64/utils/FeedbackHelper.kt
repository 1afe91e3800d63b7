/*
 * Gathers recent log files, crash tombstone files and a c_info.xml file into a zip named by
 * timestamp, uploads the zip, and sends feedback reports with a JSON map of device details to two
 * remote services. feedbackGame and feedback both start with zipLogAndDumpFile, which uses the
 * private recursive zipFile to write entries. They upload the archive, delete the local zip after
 * the upload attempt and attach the returned URL to the report. Network exceptions go to
 * XJUtils2.handleCommonHttpError and become null or false rather than being thrown.
 */
package com.zenverex.emulator64.utils

import android.content.res.Resources
import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.entities.RespUpload
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.prettyPrintJson
import com.valranex.common.inet.feedbackService
import com.valranex.common.inet.xxjjppService
import com.valranex.common.utils.GameMissingHandler
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.XLogUtil
import com.zenverex.tv64.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object FeedbackHelper {
    /**
     * Six string resource ids for kinds of game error, kept in a fixed order.
     */
    val errorTypeResIds = listOf(
        R.string.xj_error_game_launch,
        R.string.xj_error_game_crash,
        R.string.xj_error_game_black,
        R.string.xj_error_game_core,
        R.string.xj_error_game_res,
        R.string.xj_error_game_copyright
    )

    /**
     * Gives null in three cases: buildFilePart gives no part for the path, the request throws
     * (handleCommonHttpError sees the exception first), or the response has no data.
     */
    suspend fun upload(path: String): RespUpload? {
        val part = XJUtils2.buildFilePart(path) ?: return null
        return try {
            feedbackService.upload(part).data
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            null
        }
    }

    /**
     * Works like upload but sends through xxjjppService, and a null response from that call also
     * gives null.
     */
    suspend fun upload2(path: String): RespUpload? {
        val part = XJUtils2.buildFilePart(path) ?: return null
        return try {
            xxjjppService.upload(part)?.data
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            null
        }
    }

    suspend fun feedbackGame(type: Int, gameId: String): Boolean = withContext(Dispatchers.IO) {
        loggerFor(this).log(Log.DEBUG, "feedbackGame() called. type = $type, gameId = $gameId")
        // The login and VIP check runs on the main thread. If it returns true, the call returns
        // false before any zip is built or request sent.
        if (withContext(Dispatchers.Main) { XJUtils2.ensureLoggedInAndVip { GameMissingHandler(29)() } }) {
            return@withContext false
        }

        // A failed zip is only logged, and the report is still sent with no log URL.
        val logAndDump =
            zipLogAndDumpFile() ?: run {
                loggerFor(this).log(Log.WARN, "log or dump file zip fail.")
                null
            }
        // Type 6 is sent without uploading the log archive
        val logAndDumpUrl =
            if (type == 6) {
                null
            } else {
                // The archive is deleted right after the upload attempt, whether or not it
                // succeeded. Only the fullurl of a successful response is kept.
                logAndDump?.let {
                    upload2(it.absolutePath).also { _ ->
                        FileUtils.delete(it)
                    }?.fullurl
                }
            }

        // Snapshot of the device sent as pretty-printed JSON. For example, "size" becomes
        // "1920*1080" for that screen, and "abi" is empty when SUPPORTED_ABIS is empty.
        val params = mapOf(
            "v" to "${AppUtils.getAppVersionName()}-d636311",
            "build_time" to "2026-04-10 15:49:38",
            "size" to "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}",
            "dpi" to
                Resources
                    .getSystem()
                    .displayMetrics.densityDpi
                    .toString(),
            "pkg_name" to Utils.getApp().packageName,
            "app_name" to AppUtils.getAppName(),
            "abi" to (Build.SUPPORTED_ABIS.getOrElse(0) { "" }),
            "build_release" to Build.VERSION.RELEASE,
            "sdk_int" to Build.VERSION.SDK_INT,
            "language" to Locale.getDefault().language,
            "model" to Build.MODEL,
            "channel" to XJUtils2.cachedString,
            "agreement" to "TV64",
            "brand" to Build.BRAND,
            "manufacturer" to Build.MANUFACTURER
        )

        val resp =
            try {
                // Any exception from the request ends the call with false, after
                // handleCommonHttpError has seen it.
                xxjjppService
                    .gameFeedback(
                        type,
                        1,
                        gameId,
                        GsonUtils.toJson(params).prettyPrintJson(),
                        logAndDumpUrl
                    )
            } catch (e: Exception) {
                XJUtils2.handleCommonHttpError(e, null)
                return@withContext false
            }
        // Returns true only for a non-null response with status 1. Any other status shows msg as a
        // short toast, and a null response returns false without a toast.
        resp?.apply {
            if (status != 1) ToastUtils.showShort(msg!!)
        }?.status == 1
    }

    suspend fun zipLogAndDumpFile(): File? {
        // The yyyyMMddHHmmss pattern gives a 14-digit name, so two calls in the same second aim at
        // the same zip path. The stale file is deleted further down.
        val sdf = TimeUtils.getSafeDateFormat("yyyyMMddHHmmss")
        val date = Date(System.currentTimeMillis())
        val formatted = sdf.format(date)
        val targetFile = File(PathUtils2.baseDir, "$formatted.zip")

        // Returns targetFile only when every source was zipped. Otherwise it deletes the partial
        // archive and returns null. An exception from opening the output stream reaches the caller
        // after the finally block runs.
        return if (
            withContext(Dispatchers.IO) {
                val sources =
                    mutableListOf<File>().apply {
                        // When not ready, only today's log path is added, if that file exists.
                        if (XJUtils2.ready) {
                            // Log files of today and the two days before
                            (0..2)
                                .map {
                                    // Each step goes back 24 hours: it = 2 gives a time 172800000
                                    // ms earlier. buildFileName turns that time into that day's
                                    // log file name.
                                    val time = System.currentTimeMillis() - it * 86400000L
                                    XLogUtil.logFolder +
                                        "/" +
                                        XLogUtil.fileNameGenerator?.buildFileName(XLogUtil.logLevel!!, time)
                                }.filter { FileUtils.isFileExists(it) }
                                .map { File(it) }
                                .let { addAll(it) }
                        } else {
                            // Same name rule as above, but only for the current time.
                            File(
                                "${XLogUtil.logFolder}/${XLogUtil.fileNameGenerator?.buildFileName(
                                    XLogUtil.logLevel!!,
                                    System.currentTimeMillis()
                                )}"
                            ).takeIf { it.exists() }?.let { add(it) }
                        }
                        // Only files in cheatsDir whose names start with "tombstone_" are taken.
                        // They are added after the logs and c_info.xml, which sets the order of
                        // zip entries.
                        val tombstones =
                            FileUtils
                                .listFilesInDir(PathUtils2.cheatsDir)
                                .filter { f -> f.name.startsWith("tombstone_") }
                        val cInfo = File(PathUtils2.baseDir + "/c_info.xml")
                        if (FileUtils.isFileExists(cInfo)) {
                            add(cInfo)
                        }
                        addAll(tombstones)
                    }
                // Removes a leftover zip of the same name and makes sure the parent directory
                // exists. If createNewFile fails, the error is only printed, and FileOutputStream
                // below tries to create the file again.
                if (!targetFile.exists() || targetFile.delete()) {
                    if (FileUtils.createOrExistsDir(targetFile.parentFile)) {
                        try {
                            targetFile.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                var zos: ZipOutputStream? = null
                try {
                    zos = ZipOutputStream(FileOutputStream(targetFile))
                    // all stops at the first source that fails, so later sources are skipped and
                    // the block gives false. An empty source list gives true, which returns an
                    // empty zip.
                    sources.all { f -> zipFile(f, "", zos) }
                } finally {
                    // finish writes the zip's closing directory before close. Both calls are
                    // null-guarded for the case where the stream constructor threw.
                    zos?.apply { finish() }
                    zos?.close()
                }
            }
        ) {
            targetFile
        } else {
            FileUtils.delete(targetFile)
            null
        }
    }

    /**
     * coroutineScope makes the image uploads child coroutines, so the report waits for all of
     * them. The zip work switches to IO by itself, but the rest runs on the caller's dispatcher.
     */
    suspend fun feedback(
        imgPaths: List<String>,
        contact: String?,
        userId: String?,
        extra: String
    ): Boolean = coroutineScope {
        loggerFor(this).log(Log.DEBUG, "feedback() called. desc = \u542f\u52a8\u65f6\u5d29\u6e83-\u81ea\u52a8")

        val logAndDump =
            zipLogAndDumpFile() ?: run {
                loggerFor(this).log(Log.WARN, "log or dump file zip fail.")
                null
            }
        val logAndDumpUrl =
            logAndDump?.let {
                // Uses feedbackService's upload, unlike feedbackGame, and deletes the archive
                // after the attempt either way.
                upload(it.absolutePath).also { _ ->
                    FileUtils.delete(it)
                }?.fullurl
            }

        // Images upload at the same time. Missing paths and failed uploads are dropped, and an
        // empty result becomes null. Example: three paths, one missing and one upload failing,
        // leave a one-URL list.
        val imgUrls =
            imgPaths
                .filter { FileUtils.isFileExists(it) }
                .map { async { upload(it)?.fullurl } }
                .awaitAll()
                .filterNotNull()
                .takeIf { it.isNotEmpty() }

        val params = mapOf(
            "v" to "${AppUtils.getAppVersionName()}-d636311",
            "build_time" to "2026-04-10 15:49:38",
            "size" to "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}",
            "dpi" to
                Resources
                    .getSystem()
                    .displayMetrics.densityDpi
                    .toString(),
            "pkg_name" to Utils.getApp().packageName,
            "app_name" to AppUtils.getAppName(),
            "abi" to (Build.SUPPORTED_ABIS.getOrElse(0) { "" }),
            "build_release" to Build.VERSION.RELEASE,
            "sdk_int" to Build.VERSION.SDK_INT,
            "language" to Locale.getDefault().language,
            "model" to Build.MODEL,
            "channel" to XJUtils2.cachedString,
            "agreement" to "TV64",
            "brand" to Build.BRAND,
            "manufacturer" to Build.MANUFACTURER
        )

        val resp =
            try {
                // The description here is the same fixed text as in the debug log above. The other
                // arguments are passed exactly as gathered.
                feedbackService
                    .feedback(
                        "\u542f\u52a8\u65f6\u5d29\u6e83-\u81ea\u52a8",
                        contact,
                        userId,
                        GsonUtils.toJson(params).prettyPrintJson(),
                        logAndDumpUrl,
                        imgUrls,
                        "2",
                        extra
                    )
            } catch (e: Exception) {
                XJUtils2.handleCommonHttpError(e, null)
                return@coroutineScope false
            }
        // A status other than 1 returns false with no toast, unlike feedbackGame.
        resp.status == 1
    }

    /**
     * Adds src to zos under rootPath: a file as one entry, a directory with everything in it.
     * False when a file can't be read.
     */
    private fun zipFile(src: File, rootPath: String, zos: ZipOutputStream): Boolean {
        // Entry names build a relative path: rootPath "" and src "logs" give "logs", then its
        // child "a.txt" gives "logs" plus File.separator plus "a.txt".
        val name = rootPath + (if (rootPath.isEmpty()) "" else File.separator) + src.name
        if (src.isDirectory) {
            val files = src.listFiles()
            // listFiles gives null for an unreadable directory. Both null and empty give one
            // "name/" entry, so the directory still shows in the archive.
            if (files.isNullOrEmpty()) {
                zos.putNextEntry(ZipEntry("$name/"))
                zos.closeEntry()
            } else {
                for (file in files) {
                    // One failing child ends the whole walk at once, and its siblings are not
                    // added.
                    if (!zipFile(file, name, zos)) return false
                }
            }
        } else {
            try {
                // The entry is opened only after the file opens, so an unreadable file leaves no
                // empty entry. use closes the input even if copying fails.
                src.inputStream().use { input ->
                    zos.putNextEntry(ZipEntry(name))
                    input.copyTo(zos)
                    zos.closeEntry()
                }
            } catch (e: java.io.IOException) {
                // A duplicate entry name makes putNextEntry throw ZipException, which is an
                // IOException, so that case also returns false.
                return false
            }
        }
        return true
    }
}
