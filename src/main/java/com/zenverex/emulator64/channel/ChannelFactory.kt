/*
 * Finds the IChannelLogin implementation through ServiceLoader on first access and caches it; if
 * none is found, a RuntimeException is thrown.
 */
package com.zenverex.emulator64.channel

import java.util.ServiceLoader

private val channelLoginLazy = lazy {
    ServiceLoader.load(IChannelLogin::class.java).firstOrNull()
        ?: throw RuntimeException("IChannelLogin의 구현 클래스를 찾을 수 없음")
}

val channelLogin: IChannelLogin get() = channelLoginLazy.value
