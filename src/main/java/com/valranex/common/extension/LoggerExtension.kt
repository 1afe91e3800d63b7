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

/**
 * The logger of [any]'s class (the same one [Any.loggerFor] gives).
 */
@JvmName("loggerForAny")
fun loggerFor(any: Any): Logger = any.loggerFor()

/** The logger of this object's class. */
val Any.logger: Logger
    get() = loggerFor()

/** The logger of this object's class. */
fun Any.logger(): Logger = loggerFor()

/** The logger of [any]'s class. */
@JvmName("loggerOf")
fun logger(any: Any): Logger = any.loggerFor()

fun Logger.error(msg: String) = e(msg)

fun Logger.error(msg: String, tr: Throwable?) = e(msg, tr)

fun Logger.info(msg: String) = i(msg)

fun Logger.debug(msg: String) = d(msg)

fun Logger.exception(msg: String, tr: Throwable?) = e(msg, tr)

/** Logs String.format(format, args) at [level] (android.util.Log levels). */
fun Logger.logFormat(level: Int, format: String, vararg args: Any?) = log(level, format, *args)
