package com.valranex.common.gamepad.handler

import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.gamepad.JoyStickManager2
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicInteger

/**
 * One phone (virtual gamepad) connection. While it is connected it occupies a port as a joystick
 * with a negative id. Messages are JSON objects, one per text frame (WebSocket) or one per line
 * (TCP):
 * - `{"type":"key","action":0|1,"code":<KeyEvent key code>}` (action 0 = down, 1 = up)
 * - `{"type":"motion","source":<InputDevice source>,"x":<float>,"y":<float>}`
 * - `{"type":"ping"}`, answered with `{"type":"pong","id":<device id>}`
 */
class MsgListener {
    enum class PROTOCOL { TCP, WEBSOCKET }

    private val gson = Gson()

    // TCP text that has not reached its end of line yet
    private val pending = StringBuilder()

    /** 0 until connected, then the negative device id of this phone. */
    @Volatile
    var deviceId = 0
        private set

    fun onConnected(ctx: ChannelHandlerContext, protocol: PROTOCOL) {
        if (deviceId != 0) {
            return
        }
        deviceId = nextId.decrementAndGet()
        val remote = ctx.channel().remoteAddress()?.toString() ?: ""
        val stick = JoyStick2("Virtual gamepad ${-deviceId}", deviceId, 0, 0, "virtual-$protocol-$remote")
        ThreadUtils.runOnUiThread {
            JoyStickManager2.addJoyStick(stick)
        }
    }

    fun onMessage(ctx: ChannelHandlerContext, text: String, protocol: PROTOCOL) {
        // The raw TCP handler is added after the connection became active, so the first message
        // is also the connect.
        if (deviceId == 0) {
            onConnected(ctx, protocol)
        }
        if (protocol == PROTOCOL.WEBSOCKET) {
            handle(text)?.let { ctx.writeAndFlush(TextWebSocketFrame(it)) }
            return
        }
        pending.append(text)
        while (true) {
            val end = pending.indexOf("\n")
            if (end < 0) {
                break
            }
            val line = pending.substring(0, end).trim()
            pending.delete(0, end + 1)
            handle(line)?.let {
                ctx.writeAndFlush(ctx.alloc().buffer().writeBytes((it + "\n").toByteArray(StandardCharsets.UTF_8)))
            }
        }
    }

    /**
     * Handles one message and returns the reply to send back, or null. Malformed messages are
     * ignored.
     */
    private fun handle(text: String): String? {
        if (text.isBlank()) {
            return null
        }
        val msg = runCatching { gson.fromJson(text, JsonObject::class.java) }.getOrNull() ?: return null
        runCatching<Unit> {
            when (msg.get("type")?.asString) {
                "key" -> {
                    val action = msg.get("action")?.asInt ?: return null
                    val code = msg.get("code")?.asInt ?: return null
                    JoyStickManager2.sendRemoteKey(action, deviceId, code)
                }
                "motion" -> {
                    val source = msg.get("source")?.asInt ?: return null
                    val x = msg.get("x")?.asFloat ?: return null
                    val y = msg.get("y")?.asFloat ?: return null
                    JoyStickManager2.sendRemoteMotion(source, x, y)
                }
                "ping" -> return "{\"type\":\"pong\",\"id\":$deviceId}"
            }
        }
        return null
    }

    fun onDisconnected(ctx: ChannelHandlerContext, protocol: PROTOCOL) {
        val id = deviceId
        if (id == 0) {
            return
        }
        deviceId = 0
        ThreadUtils.runOnUiThread {
            JoyStickManager2.onInputDeviceRemoved(id)
        }
    }

    companion object {
        private val nextId = AtomicInteger(0)
    }
}
