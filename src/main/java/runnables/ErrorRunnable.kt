package runnables

import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.db.AppValueSupplier
import com.valranex.common.extension.loggerFor

/**
 * Error checks. Kind 0 (debug command) blocks the thread it runs on for 10 s, to test the
 * app-not-responding handling. Kind 1 logs the crash reports left by earlier runs (the files of
 * the crashes folder).
 */
class ErrorRunnable(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                loggerFor(this).log(Log.WARN, "blocking the thread for 10 s")
                Thread.sleep(10_000L)
            }

            else -> {
                val dir = AppValueSupplier(17)() as String
                FileUtils.listFilesInDir(dir).orEmpty().forEach { file ->
                    loggerFor(this).log(Log.ERROR, "crash report ${file.name}:\n${FileIOUtils.readFile2String(file)}")
                }
            }
        }
    }
}
