/*
 * Routes Netty HTTP requests to handler functions. It looks each handler up first by HTTP method
 * name and then by URI path. A matching handler's result is serialized to JSON and sent as a 200
 * OK response. Any request without a matching method or path, and any message that is not a full
 * request, is passed on to the next pipeline handler.
 */
package com.zenverex.fileserver.lib

import android.os.RemoteException
import com.google.gson.GsonBuilder
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.util.CharsetUtil
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

class ApiServerHandler(
        val apiList: LinkedHashMap<String, Any>
) : ChannelInboundHandlerAdapter() {
    @Throws(RemoteException::class, IOException::class, URISyntaxException::class)
    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        if (msg is FullHttpRequest) {
            val request = msg as HttpRequest
            val uri = request.uri()
            // Only the path is used as the key, so "/list?page=2" matches a handler registered
            // under "/list".
            val path = URI(uri).path
            val method = request.method().name()
            // Handlers are grouped by HTTP method, then by request path
            val map = apiList[method] as Map<String?, (Any) -> Any?>?
            map?.let {
                val handler = it[path]
                handler?.let {
                    try {
                    var transObj: Any?
                    val res = it(msg)
                    var jsonString: String?
                    transObj = res?.let {
                        jsonString = GsonBuilder().create().toJson(it)
                        jsonString
                    }
                    // A null result produces an empty response body rather than "null".
                    if (transObj == null)
                        transObj = ""
                    // The status is always OK. Any failure inside the handler propagates as an
                    // exception instead of producing an error status.
                    val response = DefaultFullHttpResponse(
                            HttpVersion.HTTP_1_1,
                            HttpResponseStatus.OK,
                            Unpooled.wrappedBuffer((transObj as String).toByteArray(CharsetUtil.UTF_8))
                    )
                    NettyUtil.sendResponse(ctx, response)
                    transObj = Unit
                    } finally {
                        // The request is released only when this class handles it. Unmatched
                        // requests are forwarded without being released here.
                        msg.release()
                    }
                }
                ?: kotlin.run {
                    super.channelRead(ctx, msg)
                }
            } ?: kotlin.run {
                super.channelRead(ctx, msg)
            }
        } else {
            super.channelRead(ctx, msg)
        }
    }
}
