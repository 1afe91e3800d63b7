package com.zenverex.fileserver.lib

import java.net.InetSocketAddress

/**
 * Reports file uploads to the file server. onReady may throw to refuse a file; the message is
 * then sent back to the uploader and reported through onError.
 */
interface UploadListener {
    fun onError(address: InetSocketAddress, reason: String)

    fun onReady(address: InetSocketAddress, filename: String)

    fun onProgress(address: InetSocketAddress, filename: String, receivedBytes: Long, totalBytes: Long)

    fun onComplete(address: InetSocketAddress, filename: String)
}
