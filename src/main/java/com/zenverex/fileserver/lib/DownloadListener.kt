/*
 * Callbacks through which a file server reports a client connecting, a transfer starting, its
 * progress, a failure and a disconnect, each keyed by the client's socket address.
 */
package com.zenverex.fileserver.lib

import java.net.InetSocketAddress

/**
 * Reports a file transfer to a connected client.
 */
interface DownloadListener {
    fun onDownloadProgress(address: InetSocketAddress, target: Int, loaded: Long, total: Long)

    fun onDisconnected(address: InetSocketAddress, code: Int?, reason: String)

    fun onTransferFailed(address: InetSocketAddress, code: Int)

    fun onClientConnected(address: InetSocketAddress)

    fun onTransferStarted(address: InetSocketAddress, code: Int)
}
