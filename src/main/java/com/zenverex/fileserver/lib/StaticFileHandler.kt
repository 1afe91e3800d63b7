/*
 * Answers the GET requests that earlier handlers pass on. The request path is decoded, resolved
 * against the canonical wwwRoot and answered with the whole file or a plain-text 404. Both answers
 * go through NettyUtil.sendResponse, so the connection closes after one file.
 */
package com.zenverex.fileserver.lib

import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.util.CharsetUtil
import java.io.File
import java.net.URI
import java.net.URLDecoder

/**
 * Last handler: serves the files below wwwRoot ("/" is index.html); anything else is 404.
 */
class StaticFileHandler(private val wwwRoot: String) : SimpleChannelInboundHandler<FullHttpRequest>() {
    override fun channelRead0(ctx: ChannelHandlerContext, request: FullHttpRequest) {
        // A URI that does not parse gives a null path, which leads to the 404 branch.
        val rawPath = try { URI(request.uri()).rawPath } catch (e: Exception) { null }
        // URLDecoder also turns '+' into a space, so "/a+b.png" is looked up as "a b.png".
        val path = rawPath?.let { URLDecoder.decode(it, "UTF-8") }
        val root = File(wwwRoot).canonicalFile
        // Both the root and the file are canonical, so ".." segments and symlinks are resolved
        // before the check below; for example "/img/../index.html" becomes root/index.html.
        val file = path?.let { File(root, if (it == "/" || it.isEmpty()) "index.html" else it.trimStart('/')).canonicalFile }
        // The separator suffix stops a sibling folder such as root-old from passing the prefix
        // test, and the root itself never counts as inside.
        val inside = file != null && file.path.startsWith(root.path + File.separator)
        if (request.method() != HttpMethod.GET || file == null || !inside || !file.isFile) {
            val response = DefaultFullHttpResponse(
                HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND,
                Unpooled.wrappedBuffer("not found".toByteArray(CharsetUtil.UTF_8))
            )
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=UTF-8")
            NettyUtil.sendResponse(ctx, response)
            return
        }
        // The whole file is read into one buffer before the response is sent.
        val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(file.readBytes()))
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, contentType(file.name))
        NettyUtil.sendResponse(ctx, response)
    }

    /**
     * The type comes from the text after the last dot, in any case. A name with no dot, or with an
     * extension not listed, gets application/octet-stream.
     */
    private fun contentType(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
        "html", "htm" -> "text/html; charset=UTF-8"
        "js" -> "application/javascript; charset=UTF-8"
        "css" -> "text/css; charset=UTF-8"
        "json" -> "application/json; charset=UTF-8"
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "svg" -> "image/svg+xml"
        "ico" -> "image/x-icon"
        else -> "application/octet-stream"
    }
}
