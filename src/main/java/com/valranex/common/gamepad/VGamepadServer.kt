/*
 * Starts a Netty TCP server on port 20241, and each accepted connection begins with a
 * ProtocolSelectorDecoder in its pipeline. The state field guards start: 0 means stopped or
 * failed, 1 starting and 2 listening. A failed bind resets state to 0 and shuts both event loop
 * groups down, so a later start builds fresh ones.
 */
package com.valranex.common.gamepad

import android.util.Log
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.handler.ProtocolSelectorDecoder
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel

object VGamepadServer {
    var bossGroup = NioEventLoopGroup(1)
        private set
    var workerGroup = NioEventLoopGroup()
        private set

    @Volatile
    var state = 0

    fun start(): Boolean {
        // A repeated call returns true only once the server is listening. While another call is
        // still starting (state 1), it returns false without waiting.
        if (state > 0) {
            return state == 2
        }

        state = 1
        logger().log(Log.INFO, "VirtualGamepadServer. start")
        // a failed start or the app's exit shut the groups down: this start takes new ones
        if (bossGroup.isShuttingDown) {
            bossGroup = NioEventLoopGroup(1)
            workerGroup = NioEventLoopGroup()
        }
        val startIfNeedInitializer = object : ChannelInitializer<SocketChannel>() {
            override fun initChannel(ch: SocketChannel) {
                ch.pipeline().addLast(ProtocolSelectorDecoder())
            }
        }
        try {
            val b = ServerBootstrap()
            b.group(
                bossGroup,
                workerGroup
            )
                .channel(NioServerSocketChannel::class.java)
                .childOption(ChannelOption.SO_KEEPALIVE, true)
                .childOption(ChannelOption.SO_REUSEADDR, true)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childHandler(startIfNeedInitializer)
            // sync blocks until the bind finishes and throws if it fails, for example when the
            // port is taken, which lands in the catch below.
            b.bind(20241).sync()

            state = 2
            logger().log(Log.INFO, "start ok, port 20241")
            return true
        } catch (e: Exception) {
            logger().e("start error. ${e.message}")
            if (VGamepadServer.state != 0) {
                state = 0
                // Shut down all event loops to terminate all threads.
                bossGroup.shutdownGracefully()
                workerGroup.shutdownGracefully()
            }
            return false
        }
    }
}
