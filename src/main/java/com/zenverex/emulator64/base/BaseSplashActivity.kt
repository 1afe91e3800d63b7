package com.zenverex.emulator64.base

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.PreloadTarget
import com.bumptech.glide.util.Executors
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
        loggerFor().log(3, "onDestroy")
    }

    /**
     * Until privacy is accepted, startup waits on the dialog; otherwise it proceeds at once.
     */
    final override fun onContentReady() {
        if (!MMKVUtils.readPrivacy) {
            PrivacyNoticeDialog(
                this,
                PrivacyAgreedCallback(this, 0),
                PrivacyAgreedCallback(this, 1)
            ).show()
        } else {
            onPrivacyAgreed()
        }
    }

    final override fun applyImmersionBar() {
        ImmersionBar.m(this).apply {
            val bar = this.h
            bar.f = true
            f()
            g()
        }
    }

    fun onPrivacyAgreed() {
        loggerFor().log(4, "onPrivacyAgreed")
        // This preload is not tied to the activity lifecycle and keeps running after the activity
        // is destroyed.
        CoroutineScope(Dispatchers.b).launch {
            val builder = Glide.e(Utils.a())
                .e("https://cdn.example/images/miniapp.jpg")
            builder.B(PreloadTarget(builder.u), null, builder, Executors.a)
        }
        // Any failure in the launcher tasks or ad loading exits the app, using the message or else
        // the exception text.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            XJUtils.delayExit(e.message ?: e.toString())
        }) {
            // All launcher tasks must finish before the ad is requested.
            LauncherHelper.doTasks(lifecycleScope)
            LauncherHelper.waitTasksOver()
            ChannelUtils.channelAd.loadAd(5, null,
                "00164", BaseActionCallback(this@BaseSplashActivity, 0))
        }
    }

    /**
     * The token is refreshed before the intent is handled.
     */
    suspend fun handleChannelLogin() {
        ChannelUtils.channelLogin.refreshToken()

        val intent = intent
        handleIntent(intent)
    }
}
