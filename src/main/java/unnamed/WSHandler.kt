/*
 * Connects a Netty WebSocket channel to a MsgListener. The listener hears of a connection only
 * when the server handshake event arrives. After that it gets each text or binary frame's payload
 * as UTF-8 text, and it gets the disconnect when the channel goes inactive. Any error closes the
 * channel.
 */
package unnamed

import com.valranex.common.gamepad.handler.MsgListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import java.nio.charset.StandardCharsets

/**
 * WebSocket connection of a virtual gamepad (the phone page): each text or binary frame is
 * handed to [listener] as text; the finished handshake counts as the connect.
 */
class WSHandler(
    private val listener: MsgListener,
    private val protocol: MsgListener.PROTOCOL
) : SimpleChannelInboundHandler<WebSocketFrame>() {

    /**
     * onConnected is called only from here, not from channelActive, so the listener hears of a
     * socket only after its upgrade to WebSocket has finished. Every event, including this one, is
     * still passed down the pipeline.
     */
    override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
        if (evt is WebSocketServerProtocolHandler.HandshakeComplete) {
            listener.onConnected(ctx, protocol)
        }
        super.userEventTriggered(ctx, evt)
    }

    override fun channelRead0(ctx: ChannelHandlerContext, frame: WebSocketFrame) {
        // Only text and binary frames reach the listener. Any other frame type that gets this far
        // is dropped without a reply.
        when (frame) {
            is TextWebSocketFrame -> listener.onMessage(ctx, frame.text(), protocol)
            is BinaryWebSocketFrame -> listener.onMessage(ctx, frame.content().toString(StandardCharsets.UTF_8), protocol)
            else -> Unit
        }
    }

    /**
     * This runs for every closed channel, including one whose handshake never finished, so
     * onDisconnected can come without an earlier onConnected.
     */
    override fun channelInactive(ctx: ChannelHandlerContext) {
        listener.onDisconnected(ctx, protocol)
        super.channelInactive(ctx)
    }

    /**
     * The cause is discarded. Closing the channel leads Netty to channelInactive, so an error
     * still ends with the disconnect being reported.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        ctx.close()
    }
}
