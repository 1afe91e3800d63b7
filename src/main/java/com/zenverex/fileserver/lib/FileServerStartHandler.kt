package com.zenverex.fileserver.lib

import io.netty.channel.ChannelInitializer
import io.netty.channel.socket.SocketChannel
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec

/**
 * Builds each connection's pipeline: HTTP codec, upload receiver, aggregator, extra handlers, the
 * JSON routes and finally the static files of wwwRoot.
 */
class FileServerStartHandler(private val server: FileServer) : ChannelInitializer<SocketChannel>() {
    override fun initChannel(ch: SocketChannel) {
        val pipeline = ch.pipeline()
        pipeline.addLast(HttpServerCodec())
        pipeline.addLast(UploadHandler(server))
        pipeline.addLast(HttpObjectAggregator(FileServer.MAX_API_CONTENT))
        server.extraHandlers.forEach { pipeline.addLast(it) }
        @Suppress("UNCHECKED_CAST")
        pipeline.addLast(ApiServerHandler(server.routes as LinkedHashMap<String, Any>))
        pipeline.addLast(StaticFileHandler(server.wwwRoot))
    }
}
