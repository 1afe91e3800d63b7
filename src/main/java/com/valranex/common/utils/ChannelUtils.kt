/*
 * Lazily picks one implementation of each channel interface through ServiceLoader and keeps it for
 * the rest of the process. A class whose name does not contain "commonImpl" is preferred, and the
 * first loaded class is the fallback. Each lazy property runs its loader once, on first access.
 * The getChannelX functions hand back those same cached instances. The emulator extension is
 * created directly instead of being loaded as a service.
 */
package com.valranex.common.utils

import com.valranex.common.channel.IAd
import com.valranex.common.channel.IChannelApp
import com.valranex.common.channel.IChannelCore
import com.valranex.common.channel.IChannelLogin
import com.valranex.common.channel.IChannelView
import com.valranex.common.channel.IHttp
import com.valranex.common.channel.IUser
import java.util.ServiceLoader

/**
 * 接入SDK工具类 基座项目
 */
object ChannelUtils {

    /*基座*/
    // 核心类官方代理接口
    val channelCore: IChannelCore by lazy { loadChannelCore() }

    // 网络请求官方代理接口
    val channelHttp by lazy { loadChannelHttp() }

    // 用户管理官方代理接口
    val channelUser by lazy { loadChannelUser() }

    // App功能官方代理接口
    val channelApp by lazy { loadChannelApp() }

    // 界面VIEW官方代理接口
    val channelView by lazy { loadChannelView() }

    // 广告服务官方代理接口
    val channelAd by lazy { loadChannelAd() }

    // SDK登录接口
    val channelLogin by lazy { loadChannelLogin() }

    // The running emulator's side (in-game screens)
    val channelEmulatorExt by lazy { ChannelEmulatorExt() }

    // The getter names Kotlin callers use
    @JvmName("channelCoreOf")
    fun getChannelCore(): IChannelCore = channelCore
    /**
     * The JVM names are changed so these functions do not clash with the getters Kotlin already
     * generates for the properties of the same names, such as getChannelHttp.
     */
    @JvmName("channelHttpOf")
    fun getChannelHttp(): IHttp = channelHttp
    @JvmName("channelUserOf")
    fun getChannelUser(): IUser = channelUser
    @JvmName("channelAppOf")
    fun getChannelApp(): IChannelApp = channelApp
    @JvmName("channelViewOf")
    fun getChannelView(): IChannelView = channelView
    @JvmName("channelAdOf")
    fun getChannelAd(): IAd = channelAd
    @JvmName("channelLoginOf")
    fun getChannelLogin(): IChannelLogin = channelLogin

    /*******************************************************************************************/
    @JvmSynthetic
    fun loadChannelHttp(): IHttp {
        // 底层自动会加载所有渠道服务类，如果没有任何渠道服务类会报错
        val list = ServiceLoader.load(IHttp::class.java).toList()
        // 只选择一个 -- 排除掉基座自带的渠道类
        val f = list.firstOrNull { !it.javaClass.name.contains("commonImpl") } ?: list[0]
        // Example: if the loader finds classes in the order commonImpl.A, then B, the result is B;
        // if it finds only commonImpl.A, the result is commonImpl.A; if it finds nothing, list[0]
        // throws IndexOutOfBoundsException.
        return f
    }

    /**
     * JvmSynthetic hides these loaders from Java source. Call them through the lazy properties,
     * because each direct call builds new provider instances.
     */
    @JvmSynthetic
    fun loadChannelLogin(): IChannelLogin {
        // toList makes ServiceLoader create an instance of every registered provider, not just the
        // one that is picked.
        val list = ServiceLoader.load(IChannelLogin::class.java).toList()
        // When several channel classes are registered, the first one in service-file order wins.
        val f = list.firstOrNull { !it.javaClass.name.contains("commonImpl") } ?: list[0]
        return f
    }

    /**
     * The selection rule is the same as in loadChannelHttp, applied to IUser.
     */
    @JvmSynthetic
    fun loadChannelUser(): IUser {
        // 底层自动会加载所有渠道服务类，如果没有任何渠道服务类会报错
        val list = ServiceLoader.load(IUser::class.java).toList()
        // 只选择一个 -- 排除掉基座自带的渠道类
        val f = list.firstOrNull { !it.javaClass.name.contains("commonImpl") } ?: list[0]
        return f
    }

    /**
     * The selection rule is the same as in loadChannelHttp, applied to IChannelApp.
     */
    @JvmSynthetic
    fun loadChannelApp(): IChannelApp {
        val list = ServiceLoader.load(IChannelApp::class.java).toList()
        // 只选择一个 -- 排除掉基座自带的渠道类
        val f = list.firstOrNull { !it.javaClass.name.contains("commonImpl") } ?: list[0]
        return f
    }

    /**
     * The result of this loader backs channelCore, which is declared with the explicit
     * IChannelCore type.
     */
    @JvmSynthetic
    fun loadChannelCore(): IChannelCore {
        val list = ServiceLoader.load(IChannelCore::class.java).toList()
        // 只选择一个 -- 排除掉基座自带的渠道类
        val f = list.firstOrNull { !it.javaClass.name.contains("commonImpl") } ?: list[0]
        return f
    }

    /**
     * The selection rule is the same as in loadChannelHttp, applied to IAd.
     */
    @JvmSynthetic
    fun loadChannelAd(): IAd {
        val list = ServiceLoader.load(IAd::class.java).toList()
        // 只选择一个 -- 排除掉基座自带的渠道类
        val f = list.firstOrNull { !it.javaClass.name.contains("commonImpl") } ?: list[0]
        return f
    }

    /**
     * The selection rule is the same as in loadChannelHttp, applied to IChannelView.
     */
    @JvmSynthetic
    fun loadChannelView(): IChannelView {
        val list = ServiceLoader.load(IChannelView::class.java).toList()
        // 只选择一个 -- 排除掉基座自带的渠道类
        val f = list.firstOrNull { !it.javaClass.name.contains("commonImpl") } ?: list[0]
        // An empty provider list fails here with IndexOutOfBoundsException the first time
        // channelView is read.
        return f
    }

    /*******************************************************************************************/
    inline fun <reified T> getChannelProxy(): T {
        // 直接抛出异常，防止使用这个方法
        throw NullPointerException()
    }

}
