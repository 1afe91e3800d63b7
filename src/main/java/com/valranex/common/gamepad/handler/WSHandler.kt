package com.valranex.common.gamepad.handler

import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import io.netty.util.ReferenceCountUtil

/**
 * WebSocket ("/ws") connection of a virtual gamepad: one message per text frame. Plain HTTP
 * requests for other paths get 404.
 */
class WSHandler(
    private val listener: MsgListener,
    private val protocol: MsgListener.PROTOCOL
) : ChannelInboundHandlerAdapter() {

    override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
        if (evt is WebSocketServerProtocolHandler.HandshakeComplete) {
            listener.onConnected(protocol, ctx.channel().remoteAddress().toString())
        }
        super.userEventTriggered(ctx, evt)
    }

    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        try {
            when (msg) {
                is TextWebSocketFrame -> listener.onMessage(msg.text())?.let {
                    ctx.writeAndFlush(TextWebSocketFrame(it))
                }
                is FullHttpRequest -> {
                    val resp = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND, Unpooled.EMPTY_BUFFER)
                    ctx.writeAndFlush(resp).addListener(ChannelFutureListener.CLOSE)
                }
            }
        } finally {
            ReferenceCountUtil.release(msg)
        }
    }

    override fun channelInactive(ctx: ChannelHandlerContext) {
        listener.onDisconnected()
        super.channelInactive(ctx)
    }

    override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        ctx.close()
    }
}
