package com.valranex.common.channel

interface IAd {
    /**
     * Shows the ad of scene [kind] (see eventNames) for [container] (an emulator id or a view)
     * and game or ad id [adId]; [callback] gets the result when the ad is over.
     */
    fun showAd(kind: Int, container: Any?, adId: String?, callback: ((Any?) -> Unit)?)

    /** Loads (and shows) the ad of scene [kind]; same as [showAd]. */
    fun loadAd(kind: Int, container: Any?, adId: String?, callback: ((Any?) -> Unit)?) =
        showAd(kind, container, adId, callback)
}
