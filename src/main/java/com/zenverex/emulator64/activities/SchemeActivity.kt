/*
 * Handles a launch URI once the app's startup tasks are over. The URI comes from the intent data
 * or, failing that, a "uri" string extra, and it sets the shared return-to-main flag. A "/start"
 * path stores gameId and starts the game after a storage request; any other path goes to the
 * router. startGame uses the local game record when one exists, and otherwise fetches game info
 * from the network and requests its download. While the activity is registered on EventBus, a
 * download count of zero or less calls startGame again with the stored gameId.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.AppUtils
import com.tonyodev.fetch2.Error
import com.valranex.common.db.getInstance
import com.valranex.common.extension.loggerFor
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.JRouteUtil
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.App
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.base.BaseSplashActivity
import com.zenverex.emulator64.databinding.ActivitySchemeBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SchemeActivity : BaseSplashActivity<ActivitySchemeBinding>() {
    /**
     * Set only by a "/start" URI in parseIntent and read again by onHasDownloading; reading it
     * before it is set throws.
     */
    lateinit var gameId: String

    companion object {
        const val MODE_DEFAULT = 0
    }

    override fun inflateBinding(): ActivitySchemeBinding = ActivitySchemeBinding.inflate(layoutInflater)

    override suspend fun handleIntent(intent: Intent) {
        loggerFor().i("scheme activity. . $intent, ${XJUtils2.bundleToString(intent.extras)}")

        // Parsing waits until App.waitTasksOver returns.
        App.waitTasksOver()

        parseIntent(intent)
    }
    
    override fun onAfterCreate() {
        // Paired with unregister in onDestroy; in between, HasDownloading events reach
        // onHasDownloading on the main thread.
        EventBus.getDefault().register(this)

        binding.tvVersion.text = "${AppUtils.getAppVersionName()}-d636311"
        binding.tv3.apply {
            isVisible = true
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        loggerFor().i("scheme activity destroy")
    }

    /*
    * 出现这个事件表示之前的下载任务已经全部完成
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onHasDownloading(ev: Events.HasDownloading) {
        // A positive count means downloads are still pending: number 2 returns at once, and number
        // 0 goes on to start the game.
        if (ev.number > 0) return
        loggerFor().i("onHasDownloading " + ev.number)

        startGame(gameId)
    }

    fun parseIntent(intent: Intent) {
        var uri = intent.data

        if (uri == null) {
            val uriString = intent.getStringExtra("uri")
            uri = uriString?.toUri()
        }

        // If there is neither intent data nor a "uri" extra, the activity exits after showing the
        // invalid-argument message.
        if (uri == null) {
            XJUtils.delayExit(getString(R.string.xj_invalid_argument))
            return
        }

        // Either query flag set to true turns the shared static flag on; with both absent it
        // becomes false.
        BaseActivity.returnToMain = uri.getBooleanQueryParameter("finishToMain", false) || uri.getBooleanQueryParameter("ez-finishToMain", false)
        loggerFor().i("parseIntent. uri $uri, finishToMain: ${BaseActivity.returnToMain}")
        when (uri.path) {
            "/start" -> {
                var gameId = uri.getQueryParameter("game_id")
                // "game_id" wins over "gameId": "?gameId=7" alone yields "7", while
                // "?game_id=5&gameId=7" yields "5".
                if (gameId == null) gameId = uri.getQueryParameter("gameId")
                if (gameId == null) {
                    XJUtils.delayExit(getString(R.string.xj_missing_parameter, "game_id"))
                    return
                }
                this.gameId = gameId

                XJUtils.requestStorageWithDefault({ startGame(this.gameId) }, 3)
            }
            else -> {
                // After a successful route, finish is handed to doTaskWhenPaused and is not called
                // at once.
                if (JRouteUtil.route(this, uri))
                    XJUtils2.doTaskWhenPaused(this) { finish() }
                else
                    // 如果没有识别的路由就关闭
                    XJUtils.delayExit(getString(R.string.xj_invalid_argument))
            }
        }
    }

    fun startGame(gameId: String) {
        loggerFor().i("start game $gameId by scheme")

        // A game found in the local database goes straight to the channel download with its stored
        // emuCore.
        getInstance().gameDao().getByGameId(gameId)
            ?.also {
                ChannelUtils.channelApp.startGameDownload(gameId, it.emuCore)
                XJUtils2.doTaskWhenPaused(this) { finish() }
            }
            ?: run {
                // The game's download is already requested or under way (this runs again once it
                // was added): onHasDownloading starts the game when it is done.
                if (DlMgr.getDownload(gameId)?.error == Error.NONE) return
                loggerFor().d("downloadGame: gameId = $gameId")

                // A response with no gameinfo schedules the invalid-argument exit on the UI
                // thread, and onSuccess then returns without requesting a download.
                XJUtils2.reqCoroutineWithView {
                    getV1Service().gameInfo(gameId).also { resp ->
                        runOnUiThread {
                            if (resp.gameinfo == null)
                                XJUtils.delayExit(getString(R.string.xj_invalid_argument))
                        }
                    }
                }.onSuccess(null) {
                    val gameinfo = it.gameinfo ?: return@onSuccess
                    // The last callback parses the current intent again in a new coroutine, so
                    // control comes back to startGame.
                    DlHelper.reqDownload(
                        gameinfo,
                        true,
                        { finish() },
                        { _ -> XJUtils2.reqCoroutineWithView { parseIntent(intent) } }
                    )
                }
            }
    }
}
