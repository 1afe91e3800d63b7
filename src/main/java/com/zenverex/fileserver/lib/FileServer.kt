package com.zenverex.fileserver.lib

import io.netty.channel.ChannelHandler
import io.netty.channel.EventLoopGroup
import io.netty.channel.nio.NioEventLoopGroup

/**
 * LAN HTTP file server settings: serves the files of wwwRoot, takes multipart uploads on
 * POST /upload into uploadDir (reported to uploadListener) and answers the JSON routes
 * (method to path to handler). extraHandlers are added to each connection's pipeline before the
 * routes. The caller binds it with a ServerBootstrap on bossGroup/workerGroup, inetHost and port,
 * using FileServerStartHandler as child handler.
 */
class FileServer(
    val extraHandlers: ArrayList<ChannelHandler>,
    host: String?,
    val uploadDir: String,
    val uploadListener: UploadListener?,
    val wwwRoot: String,
    val port: Int,
    val downloadListener: DownloadListener?,
) {
    val inetHost: String = host ?: "0.0.0.0"
    val routes: LinkedHashMap<String, LinkedHashMap<String, (Any) -> Any?>> = LinkedHashMap()
    val bossGroup: EventLoopGroup = NioEventLoopGroup(1)
    val workerGroup: EventLoopGroup = NioEventLoopGroup()

    companion object {
        const val UPLOAD_PATH = "/upload"
        const val MAX_API_CONTENT = 1024 * 1024
    }
}
