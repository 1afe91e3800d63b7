/*
 * Shared tail of the file server's handlers: it finishes a complete response and closes the
 * connection once the response is written.
 */
package com.zenverex.fileserver.lib

import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.FullHttpResponse
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues

object NettyUtil {
    /**
     * Sends a complete response (JSON unless a content type is set) and closes the connection.
     */
    @JvmStatic
    fun sendResponse(ctx: ChannelHandlerContext, response: FullHttpResponse) {
        val headers = response.headers()
        if (!headers.contains(HttpHeaderNames.CONTENT_TYPE)) {
            headers.set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=UTF-8")
        }
        // Content-Length comes from the buffer's readable bytes, so the body must be complete
        // before this call.
        headers.set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes())
        headers.set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE)
        headers.set(HttpHeaderNames.ACCESS_CONTROL_ALLOW_ORIGIN, "*")
        // The CLOSE listener closes the channel after the write completes, which matches the
        // Connection: close header, so each connection carries one response.
        ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
    }
}
