/*
 * A splash base that, once content is ready, shows a privacy notice if it has not been accepted
 * and otherwise goes straight to onPrivacyAgreed. onPrivacyAgreed preloads an image and then runs
 * the launcher tasks in lifecycleScope. It waits for those tasks and then shows a channel ad. Any
 * exception in that coroutine is passed to XJUtils.delayExit with its message. Subclasses supply
 * handleIntent, which handleChannelLogin calls after refreshing the channel token.
 */
package com.zenverex.emulator64.base

import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.zenverex.emulator64.utils.LauncherHelper
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.utils.XJUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseSplashActivity<VB : ViewBinding> : BaseActivity<VB>() {

    abstract suspend fun handleIntent(intent: Intent)

    override fun onDestroy() {
        super.onDestroy()
        loggerFor().log(Log.DEBUG, "onDestroy")
    }

    /**
     * Final, so subclasses cannot bypass the privacy check.
     */
    final override fun onContentReady() {
        if (!MMKVUtils.readPrivacy) {
            PrivacyNoticeDialog(
                this,
                SplashPrivacyCallback(this, 0),
                SplashPrivacyCallback(this, 1)
            ).show()
        } else {
            onPrivacyAgreed()
        }
    }

    final override fun applyImmersionBar() {
        ImmersionBar.with(this).apply {
            val bar = this.barParams
            bar.fullScreen = true
            transparentStatusBar()
            init()
        }
    }

    fun onPrivacyAgreed() {
        loggerFor().log(Log.INFO, "onPrivacyAgreed")
        // This scope is not tied to the activity, so the preload continues after the activity is
        // destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            val builder = Glide.with(Utils.getApp())
                .load("https://cdn.example/images/miniapp.jpg")
            builder.preload()
        }
        // The exception's toString is used when its message is null.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            XJUtils.delayExit(e.message ?: e.toString())
        }) {
            LauncherHelper.doTasks(lifecycleScope)
            LauncherHelper.waitTasksOver()
            // This runs only after waitTasksOver returns, so the ad never appears before the
            // launcher tasks finish.
            ChannelUtils.channelAd.showAd(5, null,
                "00164", PrivacyAgreedCallback(this@BaseSplashActivity, 0))
        }
    }

    suspend fun handleChannelLogin() {
        ChannelUtils.channelLogin.refreshToken()

        // The token is refreshed first, so handleIntent runs with the new token and the activity's
        // current intent.
        val intent = intent
        handleIntent(intent)
    }
}
