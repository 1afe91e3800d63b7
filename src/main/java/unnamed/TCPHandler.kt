package unnamed

import com.valranex.common.gamepad.handler.MsgListener
import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import java.nio.charset.StandardCharsets

/**
 * Raw TCP connection of a virtual gamepad: each chunk read is handed to [listener] as UTF-8
 * text; connects and disconnects are reported too.
 */
class TCPHandler(
    private val listener: MsgListener,
    private val protocol: MsgListener.PROTOCOL
) : SimpleChannelInboundHandler<ByteBuf>() {

    override fun channelActive(ctx: ChannelHandlerContext) {
        listener.onConnected(ctx, protocol)
        super.channelActive(ctx)
    }

    override fun channelRead0(ctx: ChannelHandlerContext, msg: ByteBuf) {
        listener.onMessage(ctx, msg.toString(StandardCharsets.UTF_8), protocol)
    }

    override fun channelInactive(ctx: ChannelHandlerContext) {
        listener.onDisconnected(ctx, protocol)
        super.channelInactive(ctx)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        ctx.close()
    }
}
