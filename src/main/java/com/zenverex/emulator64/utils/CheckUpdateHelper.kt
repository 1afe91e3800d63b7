/*
 * Checks a remote endpoint for a newer app version and shows an update dialog when one applies.
 * checkUpdate runs a blocking HTTP GET on a global coroutine and parses the JSON body into
 * CheckUpdateResp, or null. The success callback drops replies that report no update, the same
 * version or a suppressed version. Only then does it fill the lazily built dialog, whose buttons
 * go through UpdateDialogClickListener.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.v1.CheckUpdateResp
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.inet.XjHttp
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogUpdateAppBinding
import com.zenverex.tv64.R
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.ConnectException

class CheckUpdateHelper(val activity: FragmentActivity) {
    private var currentJob: Coroutine<*>? = null
    private var lastCheckTime: Long = -1L

    val binding by lazy {
        DialogUpdateAppBinding.inflate(activity.layoutInflater)
    }

    val dialog by lazy {
        BaseDialogAutoSize(activity).apply {
            setContentView(binding.root)
        }
    }

    //检查更新
    fun checkUpdate() {
        // Only the newest job is kept in currentJob, and the earlier one is cancelled before it is
        // replaced.
        currentJob?.cancel()
        currentJob = Coroutine.launch(Coroutine.globalScope) {
            // Uses the override base URL when it is set, or else the default host; !! throws if
            // the joined string is not a valid HTTP URL.
            val url = "${XjHttp.baseUrlOverride ?: "https://updateapi.example/"}index.php".toHttpUrlOrNull()!!.newBuilder().apply {
                addQueryParameter("ver", AppUtils.getAppVersionName())
                addQueryParameter("channel", "appbaotv64")
                addQueryParameter("agreement", "androidTV64")
                // With "auto", the first two characters of the app language are sent, so a value
                // starting with "ja" gives "ja"; any setting other than "auto" or "en" is sent as
                // "zh".
                addQueryParameter("language", when (SP2Utils.language) {
                    "auto" -> XJUtils2.getAppLanguage().substring(0, 2)
                    "en" -> "en"
                    else -> "zh"
                })
                // The timestamp makes each request URL differ from the last.
                addQueryParameter("_t", System.currentTimeMillis().toString())
            }.build().also {
                loggerFor(this).log(Log.INFO, it.toString())
            }

            val request = Request.Builder()
                .addHeader("Referer", "xjappstore")
                .url(url)
                .build()

            // execute blocks the coroutine's thread, and use closes the response whether or not
            // the body is read.
            OkHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val data = response.body!!.string()
                    loggerFor(this).log(Log.INFO, "checkUpdate. $data")
                    GsonUtils.fromJson(data, CheckUpdateResp::class.java)
                } else {
                    // A non-2xx status yields null, which onSuccess handles like status != 1 by
                    // showing the latest-version toast.
                    null
                }
            }
        }.also {
            it.onSuccess { resp ->
                // 是否有更新
                if (resp == null || resp.status != 1) {
                    resp?.upgradeMsg
                    ToastUtils.showShort(R.string.xj_latest_version)

                    return@onSuccess
                }

                // 如果是最新版本则不弹窗
                if (AppUtils.getAppVersionName() == resp.newVersion) {
                    return@onSuccess
                }

                // 用户选择了不再提醒此版本则不弹窗
                if (MMKVUtils.noNoTipUpdate == resp.newVersion) return@onSuccess

                // 显示升级弹窗
                binding.btnNoTip.setDebouncedClickListener(1000L, UpdateDialogClickListener(resp, this@CheckUpdateHelper))
                // force == 1 removes the no-tip button but only hides cancel, which keeps its
                // layout space; setCancelable then also blocks cancelling by back press.
                binding.btnNoTip.visibility = if (resp.force == 1) View.GONE else View.VISIBLE
                binding.tvVersion.text = "v${resp.newVersion}"
                binding.tvDesc.text = resp.upgradeMsg
                binding.btnCancel.visibility = if (resp.force == 1) View.INVISIBLE else View.VISIBLE
                binding.btnCancel.setOnClickListener { dialog.dismiss() }
                binding.btnOk.setDebouncedClickListener(1000L, UpdateDialogClickListener(this@CheckUpdateHelper, resp))
                dialog.setCancelable(resp.force != 1)
                dialog.show()
            }
            it.onError { e ->
                loggerFor(this).e(e.message, e)
                // Only connection failures show a toast, and every other error is only logged.
                if (e is ConnectException) {
                    ToastUtils.showShort(R.string.xj_network_exception)
                }
            }
        }
    }
}
