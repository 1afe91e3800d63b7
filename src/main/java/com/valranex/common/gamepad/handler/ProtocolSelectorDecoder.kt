/*
 * Picks each connection's protocol from its first bytes. Data starting with "GET /" gets an HTTP
 * pipeline that upgrades to WebSocket at /ws, and anything else gets a raw TCP pipeline. Both
 * pipelines close the connection after 80 s without reads, and this decoder then removes itself.
 */
package com.valranex.common.gamepad.handler

import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageDecoder
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import io.netty.handler.stream.ChunkedWriteHandler
import io.netty.handler.timeout.IdleStateHandler
import unnamed.TCPHandler
import unnamed.WSHandler

class ProtocolSelectorDecoder : ByteToMessageDecoder() {
    override fun decode(
        ctx: ChannelHandlerContext, `in`: ByteBuf, out: MutableList<Any>
    ) {
        val data =
            ByteArray(`in`.readableBytes())
        // getBytes copies without moving the reader index, so nothing is consumed. When this
        // decoder is removed, ByteToMessageDecoder hands the kept bytes to the newly added
        // handlers.
        `in`.getBytes(0, data)
        val req = String(data)
        // Example: "GE" is a prefix of "GET /", so the decoder waits; "GX" is not, so it goes to
        // the TCP pipeline at once.
        if (req.length < 5 && "GET /".startsWith(req)) return // 数据不足，等待更多字节
        if (req.startsWith("GET /")) {// http 请求
            ctx.pipeline()
                .addLast(HttpServerCodec())
                .addLast(ChunkedWriteHandler()) // 分块向客户端写数据，主要用于处理大数据流
                .addLast(HttpObjectAggregator(1024 * 64))
                .addLast(IdleStateHandler(80, 0, 0))
                .addLast(HeartBeatHandler())
                .addLast(WebSocketServerProtocolHandler("/ws"))
                .addLast(
                    WSHandler(
                        MsgListener(),
                        MsgListener.PROTOCOL.WEBSOCKET
                    )
                )
        } else {
            ctx.pipeline()
                .addLast(IdleStateHandler(80, 0, 0))
                .addLast(HeartBeatHandler())
                .addLast(
                    TCPHandler(
                        MsgListener(),
                        MsgListener.PROTOCOL.TCP
                    )
                )
        }
        ctx.pipeline()
            .remove(
                ProtocolSelectorDecoder::class.java
            )
    }
}
