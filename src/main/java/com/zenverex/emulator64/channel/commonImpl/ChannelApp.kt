/*
 * Registers AbsChannelApp's shared behaviour unchanged as an AutoService IChannelApp provider.
 */
package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.channel.IChannelApp
import com.google.auto.service.AutoService

@AutoService(IChannelApp::class)
class ChannelApp: AbsChannelApp() {

}
