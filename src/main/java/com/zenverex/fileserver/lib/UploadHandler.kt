/*
 * Streams a POST /upload multipart body through a disk-backed HttpPostRequestDecoder. It sits in
 * front of the aggregator, so a file is not collected into one in-memory request. Per-connection
 * state is set from the request head, updated by each content chunk, and cleared by cleanUp after
 * the last chunk or when the channel goes inactive. announce names the upload when a file part
 * starts to arrive, collect moves finished parts into uploadDir, and reply sends one JSON
 * BaseResp.
 */
package com.zenverex.fileserver.lib

import com.google.gson.Gson
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.DefaultHttpResponse
import io.netty.handler.codec.http.HttpContent
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.LastHttpContent
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory
import io.netty.handler.codec.http.multipart.FileUpload
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder
import io.netty.util.CharsetUtil
import io.netty.util.ReferenceCountUtil
import java.io.File
import java.net.InetSocketAddress
import java.net.URI

/**
 * Receives multipart uploads on POST /upload without buffering them in memory, reporting ready,
 * progress, completion and errors to the server's UploadListener. Other requests pass on.
 */
class UploadHandler(private val server: FileServer) : ChannelInboundHandlerAdapter() {
    /**
     * Non-null only from the head of an accepted upload until cleanUp; while set, content chunks
     * are handled here instead of passed on.
     */
    private var decoder: HttpPostRequestDecoder? = null
    private var filename: String? = null
    private var received = 0L
    /**
     * The request's Content-Length, or -1 when the header is missing, passed to onProgress as it
     * is.
     */
    private var total = -1L
    /**
     * Once set, later chunks are only released and the final OK reply is skipped, so the client
     * gets only the error reply.
     */
    private var failed = false

    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        if (msg is HttpRequest && decoder == null) {
            // If the URI does not parse, the raw URI text is compared instead.
            val path = try { URI(msg.uri()).path } catch (e: Exception) { msg.uri() }
            if (msg.method() != HttpMethod.POST || path != FileServer.UPLOAD_PATH) {
                ctx.fireChannelRead(msg)
                return
            }
            if (HttpUtil.is100ContinueExpected(msg)) {
                ctx.writeAndFlush(DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.CONTINUE))
            }
            // The counters and the name are reset for each new upload, since one handler instance
            // serves the whole connection.
            total = HttpUtil.getContentLength(msg, -1L)
            received = 0L
            filename = null
            failed = false
            try {
                decoder = HttpPostRequestDecoder(DefaultHttpDataFactory(true), msg)
            } catch (e: Exception) {
                ReferenceCountUtil.release(msg)
                reply(ctx, HttpResponseStatus.BAD_REQUEST, BaseResp(1, "not a multipart upload", null))
                return
            }
            // A request that is also content, such as a full request, falls through so that its
            // body reaches the decoder in the same call.
            if (msg !is HttpContent) {
                return
            }
        }
        val current = decoder
        // Content that arrives while no upload is open belongs to another request and is passed on
        // untouched.
        if (current == null || msg !is HttpContent) {
            ctx.fireChannelRead(msg)
            return
        }
        val address = ctx.channel().remoteAddress() as InetSocketAddress
        try {
            if (!failed) {
                // Counts whole chunk bytes, boundaries included, so the count can match total:
                // with Content-Length 1000 and chunks of 400, 400 and 200, onProgress reports 400,
                // 800 and 1000.
                received += msg.content().readableBytes()
                current.offer(msg)
                announce(ctx, address, current)
                filename?.let { server.uploadListener?.onProgress(address, it, received, total) }
                collect(address, current)
            }
        } catch (e: Exception) {
            fail(ctx, address, e.message ?: e.toString())
        } finally {
            // Every chunk taken here is released, since it is not forwarded.
            ReferenceCountUtil.release(msg)
        }
        // State is cleared after the last chunk whether or not the upload failed.
        if (msg is LastHttpContent) {
            if (!failed) {
                reply(ctx, HttpResponseStatus.OK, BaseResp(0, "ok", filename))
            }
            cleanUp(address)
        }
    }

    /** Tells the listener once about the file that started arriving. */
    private fun announce(ctx: ChannelHandlerContext, address: InetSocketAddress, current: HttpPostRequestDecoder) {
        // Only a file part that is still arriving counts here; a form field, or a gap between
        // parts, returns early.
        val partial = current.currentPartialHttpData() as? FileUpload ?: return
        if (filename == null) {
            // Only the last path segment is kept, so "dir/a.zip" is stored as "a.zip".
            val name = File(partial.filename).name
            filename = name
            SessionHelper.sessions[address.toString()] = name
            server.uploadListener?.onReady(address, name)
        }
    }

    /** Moves each completely received file into the upload folder. */
    private fun collect(address: InetSocketAddress, current: HttpPostRequestDecoder) {
        try {
            while (current.hasNext()) {
                val data = current.next() ?: continue
                // A file that completes within a single chunk is seen only here and never by
                // announce, so onReady is raised here as well.
                if (data is FileUpload && data.isCompleted) {
                    val name = File(data.filename).name
                    if (filename == null) {
                        filename = name
                        server.uploadListener?.onReady(address, name)
                    }
                    val dir = File(server.uploadDir)
                    dir.mkdirs()
                    data.renameTo(File(dir, name))
                    server.uploadListener?.onComplete(address, name)
                }
                // Taken out of the decoder's clean list before release, so destroy in cleanUp does
                // not release it a second time.
                current.removeHttpDataFromClean(data)
                data.release()
            }
        } catch (e: HttpPostRequestDecoder.EndOfDataDecoderException) {
            // all parts read
        }
    }

    /**
     * The 400 reply goes out at once; later chunks are only released, and cleanUp still runs on
     * the last one.
     */
    private fun fail(ctx: ChannelHandlerContext, address: InetSocketAddress, reason: String) {
        failed = true
        server.uploadListener?.onError(address, reason)
        reply(ctx, HttpResponseStatus.BAD_REQUEST, BaseResp(1, reason, filename))
    }

    private fun reply(ctx: ChannelHandlerContext, status: HttpResponseStatus, body: BaseResp) {
        val response = DefaultFullHttpResponse(
            HttpVersion.HTTP_1_1, status,
            Unpooled.wrappedBuffer(Gson().toJson(body).toByteArray(CharsetUtil.UTF_8))
        )
        NettyUtil.sendResponse(ctx, response)
    }

    private fun cleanUp(address: InetSocketAddress) {
        SessionHelper.sessions.remove(address.toString())
        // destroy frees any decoder data still in its clean list, such as parts not yet consumed.
        decoder?.destroy()
        decoder = null
    }

    override fun channelInactive(ctx: ChannelHandlerContext) {
        // When the connection drops while an upload is open, onError fires unless fail already
        // reported it or no file name was known yet.
        decoder?.let {
            (ctx.channel().remoteAddress() as? InetSocketAddress)?.let { address ->
                if (!failed && filename != null) server.uploadListener?.onError(address, "upload interrupted")
                cleanUp(address)
            }
        }
        super.channelInactive(ctx)
    }
}
