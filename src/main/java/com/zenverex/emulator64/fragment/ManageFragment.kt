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
import com.valranex.common.utils.UserHelper
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.MainMenuClickListener
import com.zenverex.emulator64.databinding.FragmentManageBinding
import com.zenverex.emulator64.dialogs.QrAlertDialog
import com.zenverex.emulator64.utils.FeedbackHelper
import com.zenverex.tv64.R
import java.util.Date
import java.util.Locale

/**
 * Tab listing management entries; the top card follows the stored VIP status and refreshes when
 * VIP or user info changes.
 */
class ManageFragment : BaseTabFragment<FragmentManageBinding, BaseViewModel>() {

    /**
     * 登录后展示样式
     */
    fun updateVipViews() {
        val vipInfo = MMKVUtils2.getVipInfo2()
        val vipStatus = vipInfo.status
        // Status 0 shows card 1, 1 shows card 2, 2 or more shows card 3. Card 4 is always hidden,
        // and a negative status leaves no card visible.
        val initVisible = vipStatus == 0
        mBinding.constraintLayout1.isVisible = initVisible
        mBinding.constraintLayout2.isVisible = vipStatus == 1
        mBinding.constraintLayout3.isVisible = vipStatus >= 2
        mBinding.constraintLayout4.isVisible = false
        val userInfo = MMKVUtils2.getUserInfo2()
        if (vipStatus > 0) {
            listOf(mBinding.userName2Text, mBinding.userName3Text, mBinding.userName4Text).forEach {
                it.text = UserHelper.getDisplayName()
            }
            // Status 1 loads the avatar into headImage2 and any higher status into headImage3.
            // headImage4 never gets an avatar here.
            val headerImgIdx = if (vipStatus == 1) 0 else 1
            listOf(mBinding.headImage2, mBinding.headImage3, mBinding.headImage4).also {
                it[headerImgIdx].loadImage(userInfo.avatar, R.mipmap.header)
            }
            if (vipStatus >= 2) {
                val outtimeint: Long? = vipInfo.outtimeint
                val date =
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(Date(outtimeint!! * 1000))
                mBinding.remainingTimeText.text = getString(R.string.xj_vip_expiry, date)
            }
        }
    }

    /**
     * Returns null when no file part can be built or the request throws. A status other than 1
     * shows the message but still returns response.data.
     */
    suspend fun upload(path: String): RespUpload? {
        val part = XJUtils2.buildFilePart(path) ?: return null
        return try {
            val response = feedbackServiceLazy.value.upload(part)
            if (response.status != 1) {
                ToastUtils.f(response.msg)
            }
            response.data
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            null
        }
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().k(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Stored VIP and user info are re-read every time the tab resumes, not only on events.
        updateVipViews()
    }

    override fun createBinding(): ViewBinding {
        return FragmentManageBinding.inflate(layoutInflater)
    }

    /**
     * MAIN thread mode is needed because updateVipViews changes views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onVipInfoChanged(e: com.valranex.common.utils.Events.VipInfoChanged) {
        updateVipViews()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onUserInfoChanged(e: com.valranex.common.utils.Events.UserInfoChanged) {
        updateVipViews()
    }

    override fun initView() {
        org.greenrobot.eventbus.EventBus.getDefault().i(this)
        mBinding.aboutUsLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 0))
        mBinding.downloadMgrLayout.setDebouncedClickListener(1000L, MainMenuClickListener(8))
        mBinding.uninstallGameLayout.setDebouncedClickListener(1000L, MainMenuClickListener(9))
        mBinding.connectGamepadLayout.setDebouncedClickListener(1000L, MainMenuClickListener(10))
        mBinding.collectionLayout.setDebouncedClickListener(1000L, MainMenuClickListener(11))
        mBinding.importGameLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 2))
        mBinding.gamepadMallLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 3))
        mBinding.phoneLayout.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 4))
        mBinding.statementMgrLayout.setDebouncedClickListener(1000L, MainMenuClickListener(12))

        // Login waits 3000 ms between clicks, and the other entries wait 1000 ms.
        mBinding.btnLogin.setDebouncedClickListener(3000L, MainMenuClickListener(5))

        listOf(mBinding.btnRenew, mBinding.btnOpenVip).forEach {
            it.setDebouncedClickListener(1000L, MainMenuClickListener(6))
        }
        listOf(mBinding.btnExchange2, mBinding.btnExchange3).forEach {
            it.isVisible = it.isVisible
            it.setDebouncedClickListener(1000L, MainMenuClickListener(7))
        }
        listOf(mBinding.btnLogOut2, mBinding.btnLogOut3).forEach {
            it.setDebouncedClickListener(1000L, ManageMenuClickListener(this, 1))
        }
        // Only the menu layouts scale by 1.05 on focus. The buttons keep their size.
        FocusHelper.setFocusScaleListeners(
            listOf(
                mBinding.downloadMgrLayout,
                mBinding.uninstallGameLayout,
                mBinding.importGameLayout,
                mBinding.statementMgrLayout,
                mBinding.collectionLayout,
                mBinding.aboutUsLayout,
                mBinding.connectGamepadLayout,
                mBinding.phoneLayout,
                mBinding.gamepadMallLayout), 1.05f
        )
    }

    /**
     * Every exit after showLoading ends in hideLoading, so a new return path must hide it too.
     */
    internal suspend fun onFeedbackClicked() {
        showLoading()
        val zipFile = FeedbackHelper.zipLogAndDumpFile()
        val fullPath: String? = if (zipFile == null) {
            ToastUtils.d(R.string.xj_log_pack_failed)
            logger().log(Log.WARN, "log or dump file zip fail.")
            null
        } else {
            val respUpload = upload(zipFile.absolutePath)
            val fullPath = respUpload?.fullurl
            // The zip is deleted after the upload attempt, whether or not the upload succeeded.
            FileUtils.d(zipFile)
            fullPath
        }
        // Only a zip failure is toasted here. Upload failures were already reported inside upload.
        if (fullPath == null) {  // 日志压缩或上传失败
            hideLoading()
            return
        }
        val appName = AppUtils.b()
        val version: String = AppUtils.d() + "-d636311"
        val buildTime: String = "2026-04-10 15:49:38"  // 编译好app的时间
        // Two screen values joined by "*".
        val size: String = ScreenUtils.b().toString() + "*" + ScreenUtils.a()
        val dPi = Resources.getSystem().displayMetrics.densityDpi.toString()
        val pkgName = Utils.getApp().packageName
        val abis = Build.SUPPORTED_ABIS
        // Empty when no ABI is reported. Otherwise this is the first, most preferred ABI.
        val abi: String = if (abis.isEmpty()) "" else abis[0]
        val buildRelease = Build.VERSION.RELEASE
        val sdkInt = SDK_INT
        val language = Locale.getDefault().language
        val model = Build.MODEL
        val channel = XJUtils2.getCachedString()
        val brand = Build.BRAND
        val manufacturer = Build.MANUFACTURER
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
        // A thrown error becomes null, so it falls through to the failure toast with no message.
        val response = try {
            feedbackServiceLazy.value.feedbackTv(fullPath, GsonUtils.toJson(paramsMap).prettyPrintJson(),
                MMKVUtils2.getUserInfo2().uid!!, "appbaotv64", null)
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            null
        }


        // Only status 1 counts as success, and data is then expected to be present.
        if (response != null && response.status == 1) {
            val fid = response.data!!.fid
            val replyUid = MMKVUtils2.getUserInfo2().uid!!
            val qrInfo =
                "https://service.example/index/ask/getTvAdviseQrcode?fid=$fid&uid=$replyUid"
            logger().log(Log.INFO, "feedback qr url: $qrInfo")
            QrAlertDialog(getString(R.string.xj_feedback), qrInfo, requireActivity()).show()
            hideLoading()
        } else {
            ToastUtils.e(R.string.xj_feedback_fail_param, response?.msg)
            hideLoading()
        }
    }
}
