/*
 * Dispatches deep-link URIs either to an activity, named by class, or to a registered callback. It
 * first checks the URI's scheme and host against the configured values. Callers must set scheme
 * and host, and at least one route map, before calling route; otherwise every call returns false.
 * parseQueryParams turns the query string into a typed Bundle, using a prefix in each key to
 * choose the value type. That Bundle becomes the intent extras or the callback argument, and route
 * returns true only when the start or the call finishes without throwing.
 */
package com.valranex.common.utils

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.zenverex.tv64.R

/**
 * Router
 */
object JRouteUtil {
    /**
     * Compared by exact string equality with the URI scheme; while this or host is null, route
     * refuses every URI.
     */
    @JvmField
    var scheme: String? = null

    @JvmField
    var host: String? = null

    /**
     * Maps a URI path to a fully qualified activity class name; it is checked before
     * functionRoutes, so a path listed in both opens the activity.
     */
    @JvmField
    var activityRoutes: Map<String, String>? = null

    /**
     * Maps a URI path to a callback that receives the parsed query Bundle instead of opening a
     * screen.
     */
    @JvmField
    var functionRoutes: Map<String, (Bundle) -> Unit>? = null

    /**
     * Text before the first hyphen of a key picks the type (es, ez, ei, el, ef, ed), and a key
     * with no hyphen is a string; any other prefix, including a plain key that happens to contain
     * a hyphen, is skipped. For example, "ei-count=3&ei-count=x&ei-count=5" drops "x" and stores
     * IntArray [3, 5] under "count". An ez value other than "true" (any case) becomes false rather
     * than being dropped.
     */
    @JvmStatic
    fun parseQueryParams(uri: Uri): Bundle {
        val bundle = Bundle()
        uri.queryParameterNames.forEach { key ->
            // 按第一个 "-" 拆分，没有 "-" 时按字符串处理
            val hypenSplit = key.split("-", limit = 2)
            val keyType = when (hypenSplit.size) {
                1 -> {
                    Pair("es", hypenSplit[0])
                }

                2 -> {
                    Pair(hypenSplit[0], hypenSplit[1])
                }

                else -> {
                    return@forEach
                }
            }

            // 分割类型标识和实际键名
            val (type, actualKey) = keyType
            // 获取所有参数值并过滤 "null" 字符串
            val rawValues = (uri.getQueryParameters(key) ?: emptyList()).filterNot {
                // Literal "null" values are removed before conversion, so a key whose values are
                // all "null" ends up empty and is not stored.
                it == "null"
            }

            // 根据类型标识处理数组
            val typedValues: Array<Any> = when (type) {
                // 字符串数组
                "es" -> rawValues.toTypedArray()
                // 布尔数组
                "ez" -> rawValues.map { it.toBoolean() }.toTypedArray()
                // 整数数组
                "ei" -> rawValues.mapNotNull { it.toIntOrNull() }.toTypedArray()
                // 长整数数组
                "el" -> rawValues.mapNotNull { it.toLongOrNull() }.toTypedArray()
                // 浮点数数组
                "ef" -> rawValues.mapNotNull { it.toFloatOrNull() }.toTypedArray()
                // 双精度浮点数数组
                "ed" -> rawValues.mapNotNull { it.toDoubleOrNull() }.toTypedArray()

                else -> return@forEach  // 跳过未定义类型
            }

            // 将处理后的值存入 Bundle
            if (typedValues.isEmpty()) return@forEach

            // 单值处理
            if (typedValues.size == 1) {
                // A single surviving value is stored as a scalar and two or more as an array, so
                // the receiver's getter depends on the count: "ei-n=4" needs getInt("n"), while
                // "ei-n=4&ei-n=5" needs getIntArray("n").
                when (val value = typedValues[0]) {
                    is String -> bundle.putString(actualKey, value)
                    is Boolean -> bundle.putBoolean(actualKey, value)
                    is Int -> bundle.putInt(actualKey, value)
                    is Long -> bundle.putLong(actualKey, value)
                    is Float -> bundle.putFloat(actualKey, value)
                    is Double -> bundle.putDouble(actualKey, value)
                    else -> throw IllegalArgumentException(
                        "unsupported single element type: ${value::class.java.simpleName}",
                    )
                }
                return@forEach
            }

            // Each type branch above yields elements of one type only, so the first element's type
            // holds for every element and the casts below succeed.
            when (typedValues[0]) {
                is String ->
                    bundle.putStringArray(
                        actualKey,
                        typedValues.map { it as String }.toTypedArray(),
                    )

                is Boolean ->
                    bundle.putBooleanArray(
                        actualKey,
                        typedValues.map { it as Boolean }.toBooleanArray(),
                    )

                is Int ->
                    bundle.putIntArray(
                        actualKey,
                        typedValues.map { it as Int }.toIntArray(),
                    )

                is Long ->
                    bundle.putLongArray(
                        actualKey,
                        typedValues.map { it as Long }.toLongArray(),
                    )

                is Float ->
                    bundle.putFloatArray(
                        actualKey,
                        typedValues.map { it as Float }.toFloatArray(),
                    )

                is Double ->
                    bundle.putDoubleArray(
                        actualKey,
                        typedValues.map { it as Double }.toDoubleArray(),
                    )

                else -> throw IllegalArgumentException(
                    "unsupported array type: ${typedValues[0]::class.java.simpleName}",
                )
            }
        }
        // A URI with no query returns an empty Bundle, never null.
        return bundle
    }

    /**
     * Checks run in order: initialisation, scheme, host, then path. Past the initialisation check,
     * each failure shows the parse-error toast and returns false.
     */
    fun route(context: ContextWrapper, uri: Uri): Boolean {
        logger().log(Log.DEBUG, "routing uri: $uri")

        // This failure is only logged, with no toast.
        if (scheme == null || host == null) {
            logger().e("routing failed: JRouteUtil not initialized")
            return false
        }

        // 验证scheme
        val uriScheme = uri.scheme ?: run {
            logger().log(Log.WARN, "routing failed: uri scheme is null")
            ToastUtils.showShort(R.string.xj_parse_error)
            return false
        }

        if (scheme != uriScheme) {
            logger().log(Log.WARN, "scheme mismatch | expected: $scheme | actual: $uriScheme")
            ToastUtils.showShort(R.string.xj_parse_error)
            return false
        }

        // 验证host
        val uriHost = uri.host ?: run {
            logger().log(Log.WARN, "routing failed: uri host is null")
            ToastUtils.showShort(R.string.xj_parse_error)
            return false
        }

        if (host != uriHost) {
            logger().log(Log.WARN, "host mismatch | expected: $host | actual: $uriHost")
            ToastUtils.showShort(R.string.xj_parse_error)
            return false
        }

        val path = uri.path ?: run {
            logger().log(Log.WARN, "routing failed: uri path is null")
            ToastUtils.showShort(R.string.xj_parse_error)
            return false
        }

        // 动态路由
        if (activityRoutes?.containsKey(path) == true) {
            val targetClassPath = activityRoutes?.get(path) ?: run {
                logger().e("target class not found for path: $path")
                return false
            }

            try {
                // Without FLAG_ACTIVITY_NEW_TASK, startActivity fails when the context is not an
                // Activity.
                val intent = Intent().apply {
                    setClassName(context, targetClassPath)
                    // 以新任务启动
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // 获取查询参数（Query Parameters）
                    putExtras(parseQueryParams(uri))
                }
                // If the class cannot be started, for example because it is not declared, the
                // exception is caught below and route returns false.
                context.startActivity(intent)
                logger().log(Log.DEBUG, "activity routed successfully | class: $targetClassPath")
            } catch (e: Exception) {
                logger().e("failed to start activity | class: $targetClassPath", e)
                return false
            }
        } else if (functionRoutes?.containsKey(path) == true) {
            // 静态路由
            val function = functionRoutes?.get(path) ?: run {
                logger().e("Function not found for path: $path")
                return false
            }

            try {
                // 获取查询参数（Query Parameters）
                function(parseQueryParams(uri))
                logger().log(Log.DEBUG, "function executed successfully | path: $path")
            } catch (e: Exception) {
                logger().e("failed to execute function | path: $path", e)
                return false
            }
        } else {
            // An unknown path is logged only; no toast is shown.
            logger().log(Log.WARN, "no route found | path: $path")
            return false
        }

        return true
    }
}
