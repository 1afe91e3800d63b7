package com.valranex.common.channel

interface IAd {
    /**
     * onComplete gets an untyped result, so each caller must cast it to the type it expects.
     */
    fun showAd(at: Int, sceneId: Any?, scene: String, onComplete: (result: Any?) -> Unit)
}
