/*
 * Maps an integer kind to a value computed or created on demand, so one class can serve as the
 * initializer for many lazy values and callbacks. Each call to invoke evaluates its branch afresh,
 * so constructor branches such as adapters, event loop groups and interceptors return a new
 * instance every time. Some branches have side effects, such as posting an event, showing a toast,
 * launching an activity or writing ReqInterceptor settings, and callers get whatever those calls
 * return. Kind 14 is the only branch with real logic: it builds a device performance score from
 * DeviceCap readings.
 */
package com.zenverex.emulator64.adapter

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.v1.HttpGameListParam
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.inet.interceptor.PostCacheInterceptor
import com.valranex.common.inet.interceptor.ReqInterceptor
import com.valranex.common.inet.interceptor.ResponseConvertInterceptor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.ArchiveManagerActivity
import com.zenverex.emulator64.activities.GameUninstallActivity
import com.zenverex.emulator64.extension.launchActivity
import com.zenverex.emulator64.fragment.CorrelationFragment
import com.zenverex.emulator64.fragment.GameScreenshotFragment
import com.zenverex.emulator64.utils.DeviceCap
import com.zenverex.tv64.R

import io.netty.buffer.ByteBufAllocator
import io.netty.channel.nio.NioEventLoopGroup

import org.greenrobot.eventbus.EventBus

/**
 * Supplies the value selected by [kind], used as initializer for lazy values and callbacks.
 */
class ValueSupplier(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> SizeUtils.dp2px(12f)
            1 -> {
                EventBus.getDefault().post(Events.RootPathChanged())
                ToastUtils.showLong(R.string.xj_settings_success)
            }
            // Kinds 2, 3, 9 and 10 require a running game; with none, the !! throws
            // NullPointerException.
            2 -> XJUtils2.getRunningGame()!!.gameId
            3 -> XJUtils2.getRunningGame()!!
            4 -> CorrelationFragment.RelateAdapter()
            5 -> GameScreenshotFragment.GameScreenshotAdapter()
            6 -> launchActivity(ArchiveManagerActivity::class.java, null)
            7 -> ToastUtils.showLong(R.string.exchange_success)
            8 -> launchActivity(GameUninstallActivity::class.java, null)
            9 -> XJUtils2.getRunningGame()!!
            10 -> XJUtils2.getRunningGame()!!
            // A new list-request parameter with vipGame set to true.
            11 -> HttpGameListParam(vipGame = true)
            12 -> SearchHotAdapter()
            13 -> SpecialAdapter(false)
            // Worked example: a renderer containing "MP4" adds 1000, CPU type "0xc09" gives
            // baseFactor 900, 8 cores gives factor 8/4*900=1800, 1600 MHz adds
            // 900*(1600/800+1)=2700 and 2000 MB adds 1000, for a total of
            // 3000+1000+1800+2700+1000=9500.
            14 -> {
                // Rough performance score from GPU, CPU type, core count, frequency and memory
                var baseScore = 3000f
                // Only the first matching renderer substring counts here, so "Mali-400" wins over
                // a later "MP2" in the same string.
                baseScore += when {
                    DeviceCap.glRenderer?.contains("Mali-400") == true -> -800f
                    DeviceCap.glRenderer?.contains("GC800") == true -> -800f
                    DeviceCap.glRenderer?.contains("GC1000") == true -> -800f
                    DeviceCap.glRenderer?.contains("PowerVR SGX 540") == true -> -800f
                    DeviceCap.glRenderer?.contains("MP2") == true -> 1000f
                    DeviceCap.glRenderer?.contains("MP3") == true -> 1000f
                    DeviceCap.glRenderer?.contains("MP4") == true -> 1000f
                    DeviceCap.glRenderer?.contains("MP6") == true -> 1500f
                    DeviceCap.glRenderer?.contains("MP8") == true -> 1500f
                    else -> 0f
                }
                // This second check is independent of the first one, so a renderer can collect a
                // bonus from both.
                baseScore += when {
                    DeviceCap.glRenderer?.contains("PowerVR Rogue") == true -> 1000f
                    DeviceCap.glRenderer?.contains("Mali-T7") == true -> 1000f
                    DeviceCap.glRenderer?.contains("NVIDIA Tegra") == true -> 1000f
                    else -> 0f
                }
                var baseFactor = 0
                // Some CPU types also shift baseScore directly, on top of setting the multiplier
                // used by the core-count and frequency terms.
                baseFactor += when (DeviceCap.cpuType) {
                    "0xd03", "0xd07" -> {
                        baseScore += 1000
                        1300
                    }
                    "0xc0e", "0xc0f" -> {
                        baseScore += 500
                        1100
                    }
                    "0xc09" -> 900
                    "0xc07" -> {
                        baseScore -= 500
                        700
                    }
                    "0xc05" -> {
                        baseScore -= 1000
                        500
                    }
                    "0xc0d" -> {
                        baseScore += 200
                        1000
                    }
                    else -> 600
                }
                val cpuCount = DeviceCap.cpuCount
                // From 2 to 4 cores the factor is baseFactor unchanged; otherwise it scales by
                // cpuCount/4, so 1 core gives a quarter, 8 cores give double and 0 cores give
                // nothing.
                val factor = if (cpuCount in 2 until 5) baseFactor else (cpuCount / 4f * baseFactor).toInt()
                baseScore += factor
                // The frequency term is never less than baseFactor, because of the +1.
                baseScore += baseFactor * (DeviceCap.cpuMaxFreqMhz / 800f + 1f)
                baseScore += DeviceCap.memoryMb / 1000f * 500
                baseScore.toInt()
            }
            // Flattens every emulator group into one list of ids, keeping the group order.
            15 -> ChannelUtils.channelApp.emuGroups().flatMap { it.toList() }.map { it.id }
            // Kinds 16 and 17 each create a new event loop group, with 1 and 4 threads.
            16 -> NioEventLoopGroup(1)
            17 -> NioEventLoopGroup(4)
            // Each call allocates a new buffer from Netty's default allocator.
            18 -> ByteBufAllocator.DEFAULT.buffer()
            19 -> {
                AppUtils.isAppDebug()
                "http://newclient.gamehub.example"
            }
            20 -> LoggingReqErrorInterceptor()
            // Writes the client name, client type and cached string into ReqInterceptor's
            // companion before returning the new instance, so these values change for all code
            // that reads them.
            21 -> {
                val interceptor = ReqInterceptor()
                val cachedString = XJUtils2.cachedString
                ReqInterceptor.clientName = "TV64"
                ReqInterceptor.cachedString = cachedString
                ReqInterceptor.clientType = "tv64"
                interceptor
            }
            22 -> PostCacheInterceptor()
            23 -> ResponseConvertInterceptor()
            24 -> {
                AppUtils.isAppDebug()
                "http://client.gamehub.example"
            }
            25 -> {
                AppUtils.isAppDebug()
                "http://upload1.gamehub.example"
            }
            26 -> {
                AppUtils.isAppDebug()
                "http://archive.gamehub.example"
            }
            27 -> {
                AppUtils.isAppDebug()
                "http://bbs.gamehub.example"
            }
            28 -> {
                AppUtils.isAppDebug()
                "http://service.partner.example"
            }
            else -> {
                AppUtils.isAppDebug()
                "http://portal.gamehub.example"
            }
        }
    }
}
