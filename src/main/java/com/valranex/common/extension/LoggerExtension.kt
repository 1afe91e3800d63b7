package com.valranex.common.extension

import com.elvishew.xlog.Logger
import java.util.WeakHashMap

fun Any.loggerFor(): Logger {
    val clz = javaClass
    return loggers[clz] ?: run {
        val name = clz.name
        val lastDot = name.lastIndexOf('.')
        // The tag is the simple name before any '$', so com.valranex.Main$Inner$1 gives Main.
        val dollar = name.indexOf('$').let {
            if (it == -1) name.length else it
        }

        val tag = name.substring(lastDot + 1, dollar)
        Logger.Builder().tag(tag).build().also {
            loggers[clz] = it
        }
    }
}
/**
 * 按类缓存Logger，非线程安全。
 */
val loggers = WeakHashMap<Class<*>, Logger>()
