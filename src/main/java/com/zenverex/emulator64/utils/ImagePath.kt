/*
 * Turns an image path into an absolute URL, passing through values that already start with http.
 */
package com.zenverex.emulator64.utils

object ImagePath {

    @JvmStatic
    fun toFullUrl(url: String?): String {
        // Null or empty input throws IllegalArgumentException instead of producing a bare host
        // URL.
        require(!url.isNullOrEmpty()) { "url is empty or null" }
        if (url.startsWith("http")) {
            return url
        }
        return "http://img.example${url}"
    }
}
