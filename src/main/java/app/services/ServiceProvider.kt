/*
 * Acts as a factory function: invoke() reads only the mode fixed at construction and returns one
 * object, so callers must cast the Any? result to the type their mode yields. Modes 1 and 3–7
 * share one shape: each builds a service from XjHttp's default client builder and a base URL taken
 * from one of XjHttp's holders. Mode 2 assembles its own OkHttp chain instead. Modes 8 and 9 read
 * device and emulator state at call time, and every other mode returns the in-game menu list.
 */
package app.services

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.valranex.common.inet.XXJJPPService
import com.valranex.common.inet.XjHttp
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.inet.interceptor.PostCacheInterceptor
import com.valranex.common.inet.interceptor.ReqInterceptor
import com.valranex.common.inet.interceptor.ResponseConvertInterceptor
import com.valranex.common.inet.service.BBSHttpService
import com.valranex.common.inet.service.FeedbackHttpService
import com.valranex.common.inet.service.XJFile81Service
import com.valranex.common.inet.service.XJFile82Service
import com.valranex.common.inet.service.XJHttpService
import com.valranex.common.inet.service.XjHttpV1Service
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.ConfigIndexHolder
import com.valranex.dralanix.entries.GameMenuItem
import com.zenverex.tv64.R
import okhttp3.OkHttpClient

// Creates the value selected by [mode]: HTTP interceptor and services, a size, the running game or the menu items.
class ServiceProvider(
    val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when(mode){
            0 -> {
                // A new interceptor is built on each call, and its level is set from the debug
                // flag at that moment.
                val interceptor = LoggingInterceptor(ConfigIndexHolder(18))
                // Full bodies are logged only when AppUtils.isAppDebug() is true; otherwise logging is off.
                interceptor.level = if (AppUtils.isAppDebug()) {
                    LoggingInterceptor.Level.BODY
                } else {
                    LoggingInterceptor.Level.NONE
                }
                return interceptor
            }
            1 -> {
                // The `as String` and result casts throw ClassCastException if the holder or
                // createService yields another type, and modes 2–7 rely on the same casts.
                return XjHttp.createService(XjHttp.defaultClientBuilder(), XjHttp.xjHttpBaseUrl.value as String, XJHttpService::class.java) as XJHttpService
            }
            2 -> {
                // OkHttp runs application interceptors in the order they are added. The response
                // converter sees the request first and the response last, and the post cache, when
                // present, is innermost, next to the network.
                val builder = OkHttpClient.Builder().apply {
                    addInterceptor(XjHttp.responseConvertInterceptor.value as ResponseConvertInterceptor)
                    addInterceptor(XjHttp.reqInterceptor.value as ReqInterceptor)
                    // Lets OkHttp retry a request after a connection failure instead of failing at
                    // once.
                    retryOnConnectionFailure(true)
                    addInterceptor(XjHttp.loggingInterceptor.value as LoggingInterceptor)
                    // Added after the body logger, so this one sits closer to the network than
                    // that logger does.
                    addInterceptor(XjHttp.loggingReqErrorInterceptor.value as LoggingReqErrorInterceptor)
                    // The post cache is added only when AppUtils.isAppDebug() is false, so the full-logging
                    // case always reaches the network without it.
                    if (!AppUtils.isAppDebug()) {
                        addInterceptor(XjHttp.postCacheInterceptor.value as PostCacheInterceptor)
                    }
                }
                // This client comes from a fresh OkHttpClient.Builder rather than
                // defaultClientBuilder(), so it carries only the interceptors added above.
                return XjHttp.createService(builder, XjHttp.xjHttpV1BaseUrl.value as String, XjHttpV1Service::class.java) as XjHttpV1Service
            }
            3 -> {
                return XjHttp.createService(XjHttp.defaultClientBuilder(), XjHttp.xjFile81BaseUrl.value as String, XJFile81Service::class.java) as XJFile81Service
            }
            4 -> {
                return XjHttp.createService(XjHttp.defaultClientBuilder(), XjHttp.xjFile82BaseUrl.value as String, XJFile82Service::class.java) as XJFile82Service
            }
            5 -> {
                return XjHttp.createService(XjHttp.defaultClientBuilder(), XjHttp.bbsBaseUrl.value as String, BBSHttpService::class.java) as BBSHttpService
            }
            6 -> {
                return XjHttp.createService(XjHttp.defaultClientBuilder(), XjHttp.feedbackBaseUrl.value as String, FeedbackHttpService::class.java) as FeedbackHttpService
            }
            7 -> {
                return XjHttp.createService(XjHttp.defaultClientBuilder(), XjHttp.xxjjppBaseUrl.value as String, XXJJPPService::class.java) as XXJJPPService
            }
            8 -> {
                // Returns an Int pixel count that depends on screen density: 12 dp is 24 px at
                // density 2.0 and 36 px at density 3.0.
                return SizeUtils.dp2px(12.0f)
            }
            9 -> {
                // The !! throws NullPointerException when no game is running, so this mode must
                // only be requested while a game runs.
                return XJUtils2.getRunningGame()!!
            }
            else -> {
                // Any mode above 9 or below 0 lands here and gets a new list on each call. List
                // order differs from the first-argument ids: 17 and 18 follow 8, then 9, and 15
                // comes last. Because of this, an item's position in the list and its id are not
                // the same value.
                return listOf<GameMenuItem>(
                    GameMenuItem(1, true, R.drawable.ic_save_state,R.string.xj_quick_save, 10),
                    GameMenuItem(2, true, R.drawable.ic_load_state,R.string.xj_quick_load, 11),
                    GameMenuItem(3, true, R.drawable.ic_management_state,R.string.xj_save_management, 11),
                    GameMenuItem(4, true, R.drawable.ic_cheats,R.string.xj_cheats, 0),
                    GameMenuItem(5, true, R.drawable.ic_joystick_setting,R.string.xj_key_mapping, 0),
                    GameMenuItem(6, true, R.drawable.ic_layout,R.string.xj_aspect_ratio, 14),
                    GameMenuItem(7, true, R.drawable.ic_lp_toggle,R.string.xj_screen_orientation, 15),
                    GameMenuItem(8, false, R.drawable.ic_virtual_key,R.string.xj_virtual_buttons, 22),
                    GameMenuItem(17, false, R.drawable.ic_audio,R.string.xj_audio, 23),
                    GameMenuItem(18, false, R.drawable.ic_haptic,R.string.xj_haptic_feedback, 24),
                    GameMenuItem(9, false, R.drawable.ic_vk_scale,R.string.xj_button_adjustment, 21),
                    GameMenuItem(10, true, R.drawable.ic_stage_select,R.string.xj_level_select, 0),
                    GameMenuItem(11, true, R.drawable.ic_combo_skill_2,R.string.xj_combo_skill, 0),
                    GameMenuItem(12, true, R.drawable.ic_speed_x2,R.string.xj_acc_off, 18),
                    GameMenuItem(13, false, R.drawable.ic_restart,R.string.xj_reset, 12),
                    GameMenuItem(14, true, R.drawable.ic_change_disk,R.string.xj_disk_swap, 17),
                    GameMenuItem(16, true, R.drawable.ic_gamepad,R.string.xj_gamepad_connect, 0),
                    GameMenuItem(19, true, R.drawable.ic_rapid_setting,R.string.xj_rapid_fire_setting, 0),
                    GameMenuItem(20, true, R.drawable.ic_combo_key,R.string.xj_combo_key, 0),
                    GameMenuItem(21, false, R.drawable.ic_dpad_joystick,R.string.xj_dpad_joystick, 27),
                    GameMenuItem(22, false, R.drawable.ic_swap_screen,R.string.xj_swap_screen, 28),
                    GameMenuItem(15, true, R.drawable.ic_shutdown,R.string.xj_exit, 13)
                )
            }
        }
    }


}
