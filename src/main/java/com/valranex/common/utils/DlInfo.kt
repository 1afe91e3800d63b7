/*
 * Describes one download job. When filename is not given, it is the md5 if present, otherwise the
 * MD5 of the url. taskId is hashed from the url together with the final filename.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.EncryptUtils

/**
 * JvmOverloads adds Java constructors for the trailing defaults. The defaults are evaluated in
 * order, so later ones can use earlier values.
 */
data class DlInfo @JvmOverloads constructor(
    val url: String,
    val md5: String? = null,
    val filename: String = md5 ?: EncryptUtils.encryptMD5ToString(url),
    val saveDir: String = PathUtils2.getBaseDir(),
    val unzip: Boolean = false,
    val taskId: String = EncryptUtils.encryptMD5ToString("${url}_${filename}"),
) {
    val fileName: String
        get() = filename
}
