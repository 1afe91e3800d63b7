/*
 * Holds logging settings in a singleton and supplies two xlog hooks. One hook names log files by
 * day. The other prefixes each printed message with the configured tag.
 */
package com.valranex.common.utils

import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object XLogUtil {
    var tag: String? = null
    var logLevel: Int? = null
    var logFolder: String? = null
    var fileNameGenerator: MyFileNameGenerator? = null
    class MyFileNameGenerator : FileNameGenerator {
        /**
         * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
         */
        private val localDateFormat = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        }
        override fun isFileNameChangeable(): Boolean { return true }
        override fun generateFileName(logLevel: Int, timestamp: Long): String {
            val sdf = localDateFormat.get()!!
            // The zone is reset on each call, so file names follow the current default zone.
            sdf.timeZone = TimeZone.getDefault()
            return String.format("%s-%s.log", "XJ", sdf.format(Date(timestamp)))
        }

        fun buildFileName(logLevel: Int, timestamp: Long): String = generateFileName(logLevel, timestamp)
    }
    class MyAndroidPrinter : AndroidPrinter() {
        override fun println(logLevel: Int, tag: String?, msg: String?) {
            // A null or empty tag leaves the message unchanged; otherwise it becomes 【tag】msg.
            super.println(logLevel, tag, when (XLogUtil.tag.isNullOrEmpty()) {
                true -> msg
                else -> "【${XLogUtil.tag}】$msg"
            })
        }
    }
}
