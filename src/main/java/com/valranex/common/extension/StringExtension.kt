/*
 * Re-indents text shaped like a JSON object or array by parsing it with Gson and printing it back;
 * other text returns unchanged, and a parse failure returns a localized error string.
 */
package com.valranex.common.extension

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.zenverex.tv64.R

fun String.prettyPrintJson(): String {
    val trimmed = trim()
    val looksLikeJson = (trimmed.startsWith("{") && trimmed.endsWith("}")) ||
            (trimmed.startsWith("[") && trimmed.endsWith("]"))

    if (!looksLikeJson) return this

    return try {
        // LAZILY_PARSED_NUMBER keeps numbers as written, so 1 stays 1 rather than 1.0;
        // serializeNulls keeps null members in the output.
        val gson: Gson = GsonBuilder()
            .setPrettyPrinting()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .serializeNulls()
            .disableHtmlEscaping()
            .create()

        val jElement: Any? = if (trimmed.startsWith("[")) {
            gson.fromJson(trimmed, TypeToken.getArray(Any::class.java).type)
        } else {
            gson.fromJson(trimmed, Any::class.java)
        }

        gson.toJson(jElement)
    } catch (e: Exception) {
        e.printStackTrace()
        // JSON 解析错误时返回提示信息
        StringUtils.getString(R.string.xj_parse_error)
    }
}
