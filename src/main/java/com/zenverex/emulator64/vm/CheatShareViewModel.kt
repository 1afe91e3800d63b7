package com.zenverex.emulator64.vm

import com.valranex.common.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CheatShareViewModel : BaseViewModel() {

    /**
     * With no replay, an event emitted while nothing collects is not kept for later collectors.
     * The cheat tabs emit here to tell each other that a cheat changed.
     */
    val mutableEvents = MutableSharedFlow<Any>()

    /**
     * Read-only view for collectors.
     */
    val events = mutableEvents.asSharedFlow()
}
