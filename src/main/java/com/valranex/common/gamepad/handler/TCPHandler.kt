package com.valranex.common.gamepad.handler

import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import java.nio.charset.StandardCharsets

/**
 * Raw TCP connection of a virtual gamepad: newline-separated messages, replies newline-terminated.
 */
class TCPHandler(
    private val listener: MsgListener,
    private val protocol: MsgListener.PROTOCOL
) : ChannelInboundHandlerAdapter() {
    private val pending = StringBuilder()

    override fun handlerAdded(ctx: ChannelHandlerContext) {
        // Added after the connection became active, so this is the connect event.
        listener.onConnected(protocol, ctx.channel().remoteAddress().toString())
    }

    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        if (msg !is ByteBuf) {
            ctx.fireChannelRead(msg)
            return
        }
        try {
            pending.append(msg.toString(StandardCharsets.UTF_8))
        } finally {
            msg.release()
        }
        while (true) {
            val end = pending.indexOf("\n")
            if (end < 0) {
                break
            }
            val line = pending.substring(0, end).trim()
            pending.delete(0, end + 1)
            listener.onMessage(line)?.let {
                ctx.writeAndFlush(ctx.alloc().buffer().writeBytes((it + "\n").toByteArray(StandardCharsets.UTF_8)))
            }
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
