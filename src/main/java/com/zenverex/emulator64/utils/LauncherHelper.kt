/*
 * Runs the app's startup work as parallel coroutines: SDK setup, user login or registration with a
 * VIP lookup, core info fetch, cache upkeep, gamepad listener setup and crash-count feedback.
 * doTasks launches each job on the caller's lifecycle scope when one is given, otherwise on the
 * object's own IO scope, and records the Deferreds in the shared tasks list. Base info is
 * requested only after the user-info job has finished. waitTasksOver is meant to follow doTasks
 * and awaits the recorded list, so failures of the recorded jobs surface there.
 */
package com.zenverex.emulator64.utils

import androidx.lifecycle.LifecycleCoroutineScope
import android.content.Context
import android.hardware.input.InputManager
import android.view.InputDevice
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.CacheMemoryUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.entities.UserInfo
import com.valranex.common.extension.loggerFor
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.inet.getV1Service
import com.valranex.common.inet.getXxjjppService
import com.valranex.common.inet.interceptor.ReqInterceptor
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.socialize.PlatformConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

object LauncherHelper {

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds only the Deferreds of the latest doTasks run; it is cleared first so waitTasksOver
     * never awaits an older batch.
     */
    private val tasks = arrayListOf<Deferred<*>>()

    /**
     * Suspends only until t2 completes; if t2 fails, its exception leaves doTasks before t7 starts
     * or the list is filled, so the tasks list stays empty.
     */
    suspend fun doTasks(scope: LifecycleCoroutineScope?) {
        loggerFor(this).i("LauncherHelper doTasks")

        tasks.clear()

        val t1 = (scope ?: this.scope).async(Dispatchers.IO) {
            // 第三方SDKs
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "")
            PlatformConfig.setSinaWeibo("", "YOUR_SINA_WEIBO_APP_SECRET", "")
            val application = Utils.getApp()
            UMConfigure.init(
                application,
                "YOUR_UMENG_APP_KEY",
                XJUtils2.cachedString,
                UMConfigure.DEVICE_TYPE_PHONE,
                "",
            )
            PushAgent.getInstance(application).also {
                it.onAppStart()
                it.register(object : UPushRegisterCallback {
                    override fun onSuccess(deviceToken: String) {
                    }

                    override fun onFailure(errCode: String, errDesc: String) {
                    }
                })
            }
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
        // User-info job; doTasks waits on it before starting t7.
        val t2 = (scope ?: this.scope).async(Dispatchers.IO) {
            // 用户信息
            ChannelUtils.channelApp.init()
            upVipInfo()
        }
        val t3 = (scope ?: this.scope).async(Dispatchers.IO) {
            // 核心信息
            upCoreInfo()
        }
        val t4 = (scope ?: this.scope).async(Dispatchers.IO) {
            // 其它任务
            otherTask()
        }
        // Runs on Main. The enabled flag is turned off before registering, so a later doTasks run
        // skips registering the listener a second time.
        val t5 = (scope ?: this.scope).async(Dispatchers.Main) {
            // 手柄黑名单
            val context = Utils.getApp()
            val blacklist = MMKVUtils2.getGamepadBlacklist2()
            if (JoyStickManager2.enabled) {
                JoyStickManager2.enabled = false
                JoyStickManager2.blacklist.also {
                    it.clear()
                    it.addAll(blacklist)
                }
                ProcessUtils.isMainProcess()
                loggerFor(JoyStickManager2).i("init joy stick. backlist ${JoyStickManager2.blacklist}")

                val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
                inputManager.registerInputDeviceListener(JoyStickManager2, null)
                // Devices already connected are added by hand, because the listener only reports
                // devices added, removed or changed later.
                val ids = InputDevice.getDeviceIds()
                for (id in ids) {
                    JoyStickManager2.addInputDevice(id, false)
                }
            }
        }
        val t6 = (scope ?: this.scope).async(Dispatchers.IO) {
            // 上传日志
            uploadCrash()
        }
        // 基本信息要等用户信息完成后再获取
        t2.await()
        // No dispatcher is passed, so t7 runs on the chosen scope's own dispatcher: Main for a
        // lifecycle scope, IO for the fallback scope.
        val t7 = (scope ?: this.scope).async {
            // 基本信息
            initBaseInfo(this)
        }

        // Only the Deferred entries of the channel's list are kept; other element types are
        // dropped.
        tasks.addAll(listOf(
            t1, t2, t3, t4, t5, t6, t7,
            *ChannelUtils.channelApp.getChannelList().filterIsInstance<Deferred<*>>().toTypedArray(),
        ))
    }

    /**
     * Any exception is logged and passed to the common HTTP error handler, and the key is removed,
     * so no result is left under it.
     */
    private suspend fun initBaseInfo(scope: CoroutineScope) {
        try {
            CacheMemoryUtils.getInstance().put("key_base_info", getV1Service().baseInfo(null))
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null).also {
                loggerFor(scope).e("base info error. ${e.message}", e)
            }
            CacheMemoryStaticUtils.remove("key_base_info")
        }
    }

    private suspend fun otherTask() {
        // Release builds only: the cache is cleared once each time the stored internal version
        // differs from the constant, since the constant is stored right away.
        if (!AppUtils.isAppDebug()) {
            if (MMKVUtils.lastInternalVersion != "d636311") {
                MMKVUtils.lastInternalVersion = "d636311"
                XJUtils2.clearCache()
                loggerFor(this).i("clear cache. app last internal version: ${MMKVUtils.lastInternalVersion}")
            }
        }

        loggerFor(this).i("last build time: [${MMKVUtils.buildTime}]")
        // An empty build time means none was recorded before, so the cores directory is deleted;
        // the time written below stops this on later launches.
        if (MMKVUtils.buildTime.isEmpty()) {
            loggerFor(this).i("clear all cores")
            FileUtils.delete(PathUtils2.coresDir)
        }

        // 记录此次构建时间
        MMKVUtils.buildTime = "2026-04-10 15:49:38"

        if (MMKVUtils.needScanGame) {
            MMKVUtils.needScanGame = false
        }

        ArchiveUtils.trimDb()
    }

    /**
     * Errors are handled on Main and not rethrown, so t3 completes normally even when the fetch
     * fails.
     */
    private suspend fun upCoreInfo() {
        try {
            ChannelUtils.channelCore.fetchUserInfo()
        } catch (e: Exception) {
            loggerFor(this).e("upCoreInfo. ${e.message}")
            withContext(Dispatchers.Main) {
                XJUtils2.handleCommonHttpError(e, null)
            }
        }
    }

    /**
     * Three paths: a logged-in user refreshes the ticket, otherwise a channel token login is
     * tried, and without a result the device is registered. The exception is rethrown only while
     * the user is still not logged in, which fails t2 and therefore doTasks.
     */
    private suspend fun upVipInfo() {
        loggerFor(this).i("up vip info")

        try {
            if (ChannelUtils.channelUser.isLoggedIn()) {
                // 先保存ticket
                MMKVUtils2.setUserInfo(ticket())
            } else {
                val info = thirdLogin()
                if (info != null) {
                    loggerFor(this).i("thirdLogin $info")
                    MMKVUtils2.setUserInfo(info)
                } else {
                    // 注册
                    val userInfo2 = register()
                    MMKVUtils2.setUserInfo(userInfo2)
                }
            }
            // 获取 VIP 信息
            MMKVUtils2.setVipInfo(XJUtils2.getVipInfo() ?: return)
        } catch (e: Exception) {
            loggerFor(this).e("upVipInfo. ${e.message}")
            withContext(Dispatchers.Main) {
                XJUtils2.handleCommonHttpError(e, null)
            }
            if (!ChannelUtils.channelUser.isLoggedIn()) {
                throw e
            }
        }
    }

    /**
     * The password is the MD5 hex of the device id, so one device always sends the same password.
     * The response is turned into JSON and read back as UserInfo.
     */
    private suspend fun register(): UserInfo {
        // 预注册
        val deviceId = ReqInterceptor.deviceId
        val password = EncryptUtils.encryptMD5ToString(deviceId)
        loggerFor(this).i("register deviceId: $deviceId")
        val userInfo = getV1Service().register(password, null, null, null, null)
        loggerFor(this).i("userInfo ${GsonUtils.toJson(userInfo)}")
        return GsonUtils.getGson().fromJson<UserInfo>(GsonUtils.toJson(userInfo), UserInfo::class.java as Type)
    }

    /**
     * Yields null when the channel has no token or the response or its data is null, which makes
     * upVipInfo register instead.
     */
    private suspend fun thirdLogin() = ChannelUtils.channelLogin.getUserToken()?.let {
        getXxjjppService().thirdLogin(it.toString())?.data
    }

    /**
     * The "ticket" entry acts as a marker with a lifetime of 60*60*24*7 = 604800 seconds. While it
     * exists the stored user info is reused; otherwise a new ticket is fetched and copied onto the
     * stored info, which upVipInfo then saves.
     */
    private suspend fun ticket() = CacheDiskUtils.getInstance("LauncherHelper").let {
        if (it.getString("ticket") != null) {
            loggerFor(this).i("use cache ticket")
            MMKVUtils2.getUserInfo2()
        } else {
            loggerFor(this).i("up ticket")
            val ticket = getV1Service().ticket(null)
            it.put("ticket", "", 60 * 60 * 24 * 7)
            MMKVUtils2.getUserInfo2().also { info ->
                info.ticket = ticket.ticket
            }
        }
    }

    private suspend fun uploadCrash() {
        loggerFor(this).i("crashTimes ${MMKVUtils.crashTimes}")
        // Feedback goes out only once crashTimes reaches 4: a count of 3 returns here, a count of
        // 4 is reset to 0 and then sent. The counter is reset before sending, and runCatching
        // swallows any failure.
        if (MMKVUtils.crashTimes < 4) {
            return
        } else {
            MMKVUtils.crashTimes = 0
        }

        runCatching {
            val uid = if (ChannelUtils.channelUser.isLoggedIn()) {
                // Users who are not logged in send a fixed uid.
                MMKVUtils2.getUserInfo2().uid!!
            } else {
                "100000000"
            }

            FeedbackHelper.feedback(emptyList(), null, null, uid)
        }
    }

    /**
     * awaitAll throws the first failure among the recorded jobs, so this call fails if any of them
     * failed.
     */
    suspend fun waitTasksOver() {
        loggerFor(this).i("LauncherHelper waitTasksOver...")
        awaitAll(*tasks.toTypedArray())
        loggerFor(this).i("LauncherHelper waitTasksOver ok")
    }
}
