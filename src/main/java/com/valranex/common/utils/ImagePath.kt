/*
 * Turns image paths into full URLs: null or empty input gives null, values starting with "http"
 * pass through unchanged, and everything else gets a fixed host prefixed.
 */
package com.valranex.common.utils

/**
 * 图片路径解析工具类。
 *
 * 统一处理远程图片 URL 的解析和拼接，将相对路径转换为完整的图片地址。
 */
object ImagePath
{
    fun resolveImageUrl(url: String?): String?
    {
        if (url.isNullOrEmpty())
        {
            return null
        }
        // This also matches https URLs.
        if (url.startsWith("http"))
        {
            return url
        }
        // No slash is inserted, so a relative path must already begin with one.
        return "http://img.cdn.example$url"
    }

    fun resolve(url: String?): String? = resolveImageUrl(url)

    fun fullPath(url: String?): String? = resolveImageUrl(url)
}
