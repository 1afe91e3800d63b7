/*
 * Renders the account and management tab. updateVipViews picks one VIP panel from the stored VIP
 * status and fills in the name, avatar and expiry. It runs on resume and whenever EventBus
 * delivers a VIP or user info change. initViews registers the fragment with EventBus, which
 * onDestroy undoes, and gives each menu entry a debounced listener carrying a numeric action code.
 * Feedback zips logs and dumps, uploads the archive via upload, then posts the archive's URL with
 * a JSON map of device details and shows a QR dialog on success.
 */
package com.zenverex.emulator64.fragment

import android.content.res.Resources
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.RespUpload
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.logger
import com.valranex.common.extension.prettyPrintJson
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.inet.feedbackServiceLazy
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.inet.entities.UserHelper
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.MainMenuClickListener
import com.zenverex.emulator64.databinding.FragmentManageBinding
import com.zenverex.emulator64.dialogs.QrAlertDialog
import com.zenverex.emulator64.utils.FeedbackHelper
import com.zenverex.tv64.R
import java.util.Date
import java.util.Locale

class ManageFragment : BaseTabFragment<FragmentManageBinding, BaseViewModel>() {

    /**
     * 登录后展示样式
     */
    fun updateVipViews() {
        val vipInfo = MMKVUtils2.vipInfo
        val vipStatus = vipInfo.status
        // Status 0 shows panel 1, status 1 shows panel 2, and status 2 or above shows panel 3.
        // Panel 4 is hidden here, and a negative status shows no panel at all.
        val initVisible = vipStatus == 0
        binding.constraintLayout1.isVisible = initVisible
        binding.constraintLayout2.isVisible = vipStatus == 1
        binding.constraintLayout3.isVisible = vipStatus >= 2
        binding.constraintLayout4.isVisible = false
        val userInfo = MMKVUtils2.userInfo
        // Names and avatar are filled only for a positive status, and all three name views get the
        // same display name.
        if (vipStatus > 0) {
            listOf(binding.userName2Text, binding.userName3Text, binding.userName4Text).forEach {
                it.text = UserHelper.getDisplayName()
            }
            // Status 1 loads the avatar into headImage2 and any higher status loads it into
            // headImage3; headImage4 is not loaded here.
            val headerImgIdx = if (vipStatus == 1) 0 else 1
            listOf(binding.headImage2, binding.headImage3, binding.headImage4).also {
                it[headerImgIdx].loadImage(userInfo.avatar, R.mipmap.header)
            }
            if (vipStatus >= 2) {
                val outtimeint: Long? = vipInfo.outtimeint
                val date =
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(Date(outtimeint!! * 1000))
                binding.remainingTimeText.text = getString(R.string.xj_vip_expiry, date)
            }
        }
    }

    /**
     * Returns the server's data, or null when no file part can be built for path or when the call
     * throws. A thrown error is first passed to fireCommonHttpError. A status other than 1 shows
     * the server message as a toast but still returns data.
     */
    suspend fun upload(path: String): RespUpload? {
        val part = XJUtils2.buildFilePart(path) ?: return null
        return try {
            val response = feedbackServiceLazy.value.upload(part)
            if (response.status != 1) {
                ToastUtils.showShort(response.msg)
            }
            response.data
        } catch (e: Exception) {
            XJUtils2.fireCommonHttpError(e, null)
            null
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initViews so that EventBus stops holding this fragment
        // as a subscriber once it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Picks up any change to the stored VIP or user info made while the tab was not resumed.
        updateVipViews()
    }

    override fun createBinding(): FragmentManageBinding {
        return FragmentManageBinding.inflate(layoutInflater)
    }

    /**
     * Both subscribers run on the main thread because updateVipViews changes views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onVipInfoChanged(e: com.valranex.common.utils.Events.VipInfoChanged) {
        updateVipViews()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onUserInfoChanged(e: com.valranex.common.utils.Events.UserInfoChanged) {
        updateVipViews()
    }

    override fun initViews() {
        // EventBus rejects a second registration of the same subscriber, so this must stay paired
        // one-to-one with the unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        // ManageMenuClickListener takes this fragment with codes 0 to 4, and MainMenuClickListener
        // takes codes 5 to 12; most entries use a 1000 ms debounce.
        binding.aboutUsLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 0))
        binding.downloadMgrLayout.setDebouncedClickListener(1000L, MainMenuClickListener(8))
        binding.uninstallGameLayout.setDebouncedClickListener(1000L, MainMenuClickListener(9))
        binding.connectGamepadLayout.setDebouncedClickListener(1000L, MainMenuClickListener(10))
        binding.collectionLayout.setDebouncedClickListener(1000L, MainMenuClickListener(11))
        binding.importGameLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 2))
        binding.gamepadMallLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 3))
        binding.phoneLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 4))
        binding.statementMgrLayout.setDebouncedClickListener(1000L, MainMenuClickListener(12))

        // Login uses a longer 3000 ms debounce than the other entries.
        binding.btnLogin.setDebouncedClickListener(3000L, MainMenuClickListener(5))

        listOf(binding.btnRenew, binding.btnOpenVip).forEach {
            it.setDebouncedClickListener(1000L, MainMenuClickListener(6))
        }
        listOf(binding.btnExchange2, binding.btnExchange3).forEach {
            it.isVisible = it.isVisible
            it.setDebouncedClickListener(1000L, MainMenuClickListener(7))
        }
        listOf(binding.btnLogOut2, binding.btnLogOut3).forEach {
            it.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 1))
        }
        // These menu entries scale by a factor of 1.05 when focused.
        FocusHelper.setFocusScaleListeners(
            listOf(
                binding.downloadMgrLayout,
                binding.uninstallGameLayout,
                binding.importGameLayout,
                binding.statementMgrLayout,
                binding.collectionLayout,
                binding.aboutUsLayout,
                binding.connectGamepadLayout,
                binding.phoneLayout,
                binding.gamepadMallLayout), 1.05f
        )
    }

    internal suspend fun onFeedbackClicked() {
        // The loading indicator shown here is hidden again on each of the three endings below.
        showLoading(getString(R.string.xj_loading), false, null)
        val zipFile = FeedbackHelper.zipLogAndDumpFile()
        // A null zip means packing failed, so a toast and a warning log follow and fullPath stays
        // null.
        val fullPath: String? = if (zipFile == null) {
            ToastUtils.showShort(R.string.xj_log_pack_failed)
            logger().log(Log.WARN, "log or dump file zip fail.")
            null
        } else {
            val respUpload = upload(zipFile.absolutePath)
            val fullPath = respUpload?.fullurl
            // The local zip is deleted after the upload attempt, whether or not the upload
            // returned a URL.
            FileUtils.delete(zipFile)
            fullPath
        }
        // Both a packing failure and an upload that yields no URL end here without contacting the
        // feedback endpoint.
        if (fullPath == null) {  // 日志压缩或上传失败
            hideLoading()
            return
        }
        val appName = AppUtils.getAppName()
        val version: String = AppUtils.getAppVersionName() + "-d636311"
        val buildTime: String = "2026-04-10 15:49:38"  // 编译好app的时间
        // Screen size is written as width*height, for example 1920*1080.
        val size: String = ScreenUtils.getScreenWidth().toString() + "*" + ScreenUtils.getScreenHeight()
        val dPi = Resources.getSystem().displayMetrics.densityDpi.toString()
        val pkgName = Utils.getApp().packageName
        val abis = Build.SUPPORTED_ABIS
        // Uses the first supported ABI, or an empty string when the list is empty.
        val abi: String = if (abis.isEmpty()) "" else abis[0]
        val buildRelease = Build.VERSION.RELEASE
        val sdkInt = SDK_INT
        val language = Locale.getDefault().language
        val model = Build.MODEL
        val channel = XJUtils2.cachedString
        val brand = Build.BRAND
        val manufacturer = Build.MANUFACTURER
        // All values go into one map, which is serialized with Gson and pretty-printed into a
        // single string parameter of feedbackTv.
        val paramsMap = mapOf(
            "v" to version,
            "build_time" to buildTime,
            "size" to size,
            "dpi" to dPi,
            "pkg_name" to pkgName,
            "app_name" to appName,
            "abi" to abi,
            "build_release" to buildRelease,
            "sdk_int" to sdkInt,
            "language" to language,
            "model" to model,
            "channel" to channel,
            "brand" to brand,
            "manufacturer" to manufacturer,
        )
        // A thrown call is reported through fireCommonHttpError and becomes null, which leads to
        // the failure toast below.
        val response = try {
            feedbackServiceLazy.value.feedbackTv(fullPath, GsonUtils.toJson(paramsMap).prettyPrintJson(),
                MMKVUtils2.userInfo.uid!!)
        } catch (e: Exception) {
            XJUtils2.fireCommonHttpError(e, null)
            null
        }


        // Success requires status 1. The returned fid and the user's uid are then embedded as
        // query parameters in the address that the QR dialog encodes.
        if (response != null && response.status == 1) {
            val fid = response.data!!.fid
            val replyUid = MMKVUtils2.userInfo.uid!!
            val qrInfo =
                "https://service.example/index/ask/getTvAdviseQrcode?fid=$fid&uid=$replyUid"
            logger().log(Log.INFO, "feedback qr url: $qrInfo")
            QrAlertDialog(getString(R.string.xj_feedback), qrInfo, requireActivity()).show()
            hideLoading()
        } else {
            // The server message, or null when the call threw, fills the failure toast's
            // placeholder.
            ToastUtils.showShort(R.string.xj_feedback_fail_param, response?.msg)
            hideLoading()
        }
    }
}
