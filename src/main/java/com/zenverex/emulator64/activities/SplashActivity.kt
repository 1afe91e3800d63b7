/*
 * Startup screen that forwards to MainActivity at once and shows a version label. handleIntent
 * logs the intent and its extras, opens MainActivity with zero enter and exit animations, and
 * defers ActivityLazyProvider(this, 8) until this activity is paused.
 */
package com.zenverex.emulator64.activities

import android.app.ActivityOptions
import android.content.Intent
import androidx.core.view.isVisible
import com.blankj.utilcode.util.AppUtils
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.base.BaseSplashActivity
import com.zenverex.emulator64.databinding.ActivitySplashBinding

class SplashActivity : BaseSplashActivity<ActivitySplashBinding>() {

	override fun inflateBinding() = ActivitySplashBinding.inflate(layoutInflater)

	override suspend fun handleIntent(intent: Intent) {
		loggerFor().i("SplashActivity activity. $intent, ${XJUtils2.bundleToString(intent.extras)}")
		startActivity(Intent(this, MainActivity::class.java), ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle())
		// The task waits for the pause, so it runs once MainActivity has come to the front.
		XJUtils2.doTaskWhenPaused(this) { ActivityLazyProvider(this, 8)() }
	}

	override fun onAfterCreate() {
		// The version label adds a fixed suffix to AppUtils.getAppVersionName().
		binding.tvVersion.text = "${AppUtils.getAppVersionName()}-d636311"
		// This view is made visible unconditionally on every creation.
		binding.tv3.isVisible = true
	}
}
