/*
 * Shared UI and app-lifecycle helpers held in one singleton object. bindGameItem fills a game row
 * from an IGameInfo, with search highlighting and a device-performance badge. The dialog helpers
 * build confirm, input, tip and QR dialogs on whatever activity is on top when they are called.
 * parseGeneralize turns a promotion record into either a routed in-app URI or a direct action.
 * Several helpers read and write persisted flags (needScanGame, resetDbGameLanguage2, the NO_TIP_
 * cache keys) so that one-time work runs once.
 */
package com.zenverex.emulator64.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.v1.Generalize
import com.valranex.common.entities.v1.HttpGameListParam
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.gamepad.VGamepadServer
import com.valranex.common.inet.v1Service
import com.valranex.common.inet.xxjjppService
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.ImagePath
import com.valranex.common.utils.JRouteUtil
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.receiver.ReceiverManager
import com.valranex.common.utils.TaskManager
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.umeng.analytics.MobclickAgent
import com.zenverex.emulator64.activities.GameDetailsActivity
import com.zenverex.emulator64.activities.GameListActivity
import com.zenverex.emulator64.activities.HelpActivity
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.emulator64.databinding.DialogConfirmBinding
import com.zenverex.emulator64.databinding.DialogEditBinding
import com.zenverex.emulator64.databinding.DialogTipBinding
import com.zenverex.emulator64.dialogs.ImagesDialog
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.dialogs.QrAlertDialog
import com.zenverex.emulator64.dialogs.WebDialog
import com.zenverex.tv64.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils

object XJUtils {
    /**
     * Binds one row view; every view lookup is nullable, so a layout lacking any of these ids
     * simply skips that part.
     */
    @JvmStatic
    fun bindGameItem(view: View, item: IGameInfo, keyword: String?) {
        val context = view.context
        view.findViewById<ImageView?>(R.id.iv_avatar)?.let {
            // DlGame items with src 0 use a remote icon resolved by ImagePath; other DlGame
            // sources load the icon file from the game's own directory; non-DlGame items always
            // resolve remotely. A null icon passes null so the error placeholder shows.
            val imagePath: String? = when (val iconName = item.icon) {
                null -> null
                else -> if (item is DlGame) {
                    if (item.src == 0)
                        ImagePath.resolveImageUrl(iconName)
                    else
                        "${Game2Utils.makeGameDirForGame(item)}/${iconName}"
                } else
                    ImagePath.resolveImageUrl(iconName)
            }
            loadImage(
                view = it,
                imagePath = imagePath,
                errorPlaceHolder = R.mipmap.default_game,
            )
        }
        view.findViewById<TextView?>(R.id.tv_name)?.let {
            it.text = if (keyword.isNullOrEmpty()) {
                item.gameName
            } else {
                val gameName = item.gameName
                val colorHighlight = ContextCompat.getColor(Utils.getApp(), R.color.xj_color_primary)
                val builder = SpannableStringBuilder(gameName)
                // Only the first case-insensitive match is highlighted; e.g. keyword "mar" in
                // "Super Mario" colors indices 6 to 9. With no match the name stays plain.
                val start = gameName.indexOf(keyword, 0, true)
                val length = keyword.length
                if (start != -1 && length != 0) {
                    builder.setSpan(
                        ForegroundColorSpan(colorHighlight),
                        start,
                        start + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                builder
            }
            // When XJUtils2.ready is true the gameId is appended after the name, e.g. "Super Mario
            // - 123".
            if (XJUtils2.ready) {
                it.text = "${it.text} - ${item.gameId}"
            }
        }

        view.findViewById<TextView?>(R.id.tv_type)?.let {
            val builder = SpanUtils()
            val emuId = item.emuId
            // Arcade games show a fixed label instead of an emulator name, and unknown emuIds fall
            // back to the unknown-emulator string. In SpanUtils each setForegroundColor applies to
            // the segment appended just before it, so the emulator name gets the warning color and
            // the category the dimmed color.
            builder.append(
                if (emuId == null || emuId != Emu.ARCADE.value) {
                    Emu.fromEmuId(item.emuId)
                        ?.mEmuName
                        ?: context.getString(R.string.xj_unknown_emulator)
                } else {
                    context.getString(R.string.xj_arcade)
                }
            )
                .setForegroundColor(ContextCompat.getColor(context, R.color.xj_color_warning))
                .append("  ")
                .append(item.categoryShortName ?: "")
                .setForegroundColor(ContextCompat.getColor(context, R.color.xj_text_50))
            it.text = builder.create()
        }
        view.findViewById<TextView?>(R.id.tv_size)?.let {
            it.text = item.needSize.formatSize()
        }

        view.findViewById<TextView?>(R.id.tv_free)?.let {
            // INVISIBLE rather than GONE keeps the row layout stable. The regex strips a trailing
            // run of digits followed by 天, e.g. "Free 30天" becomes "Free ".
            it.visibility = if (item.carFreeStr != null) View.VISIBLE else View.INVISIBLE
            it.text = item.carFreeStr?.let { free -> "$free".replace(Regex("\\d+天$"), "") }
        }

        val evaluation = view.findViewById<TextView?>(R.id.tv_tag)
        evaluation?.apply {
            visibility = View.VISIBLE
            val memory = DeviceCap.memoryMb
            val emuName = Emu.fromEmuId(item.emuId)?.mEmuName
            // Each pair is [lower, upper] on DeviceCap.performanceScore: below lower gives 3,
            // above upper gives 1, otherwise 2. For PSP a score of 7000 gives 2, 7801 gives 1 and
            // 5999 gives 3.
            val pspLevelRange = intArrayOf(6000, 7800)
            val n64LevelRange = intArrayOf(5400, 6500)
            val dcLevelRange = intArrayOf(5500, 6800)

            // 1: runs well, 2: runs ordinarily, 3: can not run
            val result =
                if (emuName.equals(Emu.PSP.mEmuName, true)) {
                    when {
                        DeviceCap.performanceScore >= pspLevelRange[0] -> {
                            if (DeviceCap.performanceScore > pspLevelRange[1]) 1 else 2
                        }

                        else -> 3
                    }
                } else if (emuName.equals(Emu.N64.mEmuName, true)) {
                    when {
                        DeviceCap.performanceScore >= n64LevelRange[0] -> {
                            if (DeviceCap.performanceScore > n64LevelRange[1]) 1 else 2
                        }

                        else -> 3
                    }
                } else if (emuName.equals(Emu.DC.mEmuName, true)) {
                    when {
                        DeviceCap.performanceScore >= dcLevelRange[0] -> {
                            if (DeviceCap.performanceScore > dcLevelRange[1]) 1 else 2
                        }

                        else -> 3
                    }
                } else {
                    // Any other emulator, including an unknown emuId whose name is null, is rated
                    // 1.
                    1
                }
            // result is always 1, 2 or 3, so exactly one branch sets the badge color and text.
            when (result) {
                1 -> {
                    setBackgroundResource(R.color.xj_color_success)
                    setText(R.string.xj_good_run)
                }

                2 -> {
                    setBackgroundResource(R.color.xj_color_warning)
                    setText(R.string.xj_ordinary_run)
                }

                3 -> {
                    setBackgroundResource(R.color.xj_color_error)
                    setText(R.string.xj_can_not_run)
                }
            }
        }
    }

    @JvmField
    var list: List<Any>? = null

    /**
     * Teardown runs in order: activities, thread pools, analytics, the gamepad server, the USB
     * receiver, the joystick binding, the registered receivers, a second finishAllActivities, then
     * exitProcess(0). Any Throwable is caught and ignored, so this never throws to its caller.
     */
    @JvmStatic
    fun exitApp() {
        try {
            loggerFor(this).i("exit app")
            ActivityUtils.finishAllActivities()
            loggerFor(TaskManager).i("task manager unInit")

            listOf(
                ThreadUtils.getCachedPool(),
                ThreadUtils.getCpuPool(),
                ThreadUtils.getIoPool(),
                ThreadUtils.getSinglePool(),
            ).forEach(ThreadUtils::cancel)

            MobclickAgent.onKillProcess(Utils.getApp())

            loggerFor(VGamepadServer).i("VGamepadServer stop")
            // State 0 marks the server stopped; setting it before shutdown means a repeat call
            // skips the shutdown.
            if (VGamepadServer.state != 0) {
                VGamepadServer.state = 0
                VGamepadServer.bossGroup.shutdownGracefully()
                VGamepadServer.workerGroup.shutdownGracefully()
            }

            loggerFor(UsbHelper).i("UsbReceiver unregister")
            // unregistered prevents a second unregister; it is set true afterwards even if
            // unregisterReceiver threw, so the attempt is made only once.
            if (!UsbHelper.unregistered) {
                try {
                    Utils.getApp().unregisterReceiver(UsbHelper.usbReceiver)
                } catch (e: Exception) {
                }
            }
            UsbHelper.unregistered = true

            JoyStickManager2.unbindServer()

            loggerFor(ReceiverManager).i("unregisterReceivers: ")
            val receivers = ReceiverManager.receivers
            // runCatching stops at the first receiver that fails to unregister, and in that case
            // the list is not cleared.
            runCatching {
                for (receiver in receivers) {
                    Utils.getApp().unregisterReceiver(receiver as BroadcastReceiver)
                }
                receivers.clear()
            }

            ActivityUtils.finishAllActivities()

            exitProcess(0)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    val privacyUrl: String
        @JvmName("privacyUrlValue") get() = if (XJUtils2.appLanguage.startsWith("zh"))
            "https://www.vendor.example/ysnew.html"
        else
            "https://www.vendor.example/ysnew_en.html"

    @JvmStatic
    val userAgreementUrl: String
        /**
         * Same language rule and getter renaming as privacyUrl.
         */
        @JvmName("userAgreementUrlValue") get() = if (XJUtils2.appLanguage.startsWith("zh"))
            "https://www.vendor.example/syxknew.html"
        else
            "https://www.vendor.example/syxknew_en.html"

    @JvmStatic
    fun getPrivacyUrl(): String = privacyUrl

    @JvmStatic
    fun getUserAgreementUrl(): String = userAgreementUrl

    @JvmStatic
    fun setupRecyclerView(rv: RecyclerView, spanCount: Int, marginValue: Int, flag: Int) {
        // 不支持多次设置
        if (rv.itemDecorationCount > 0) return
        // The item animator is removed and fixed size is set before the layout is built;
        // marginValue is in dp and converted to px for the current density before XJUtils2 sets up
        // the layout.
        rv.itemAnimator = null
        rv.setHasFixedSize(true)
        val margin = AutoSizeUtils.dp2px(rv.context, marginValue.toFloat())
        XJUtils2.setupRecyclerLayout(rv, flag, margin, spanCount)
    }

    @JvmStatic
    fun setupRecyclerViewGrid(view: RecyclerView, margin: Int, flag: Int = 0) {
        // Always a two-column grid with layout flag 1; if bit 0x04 of flag is set the margin is
        // dropped, e.g. flag 0x05 gives margin 0 while flag 0x01 keeps it.
        setupRecyclerView(view, 2, if ((flag and 0x04) == 0x04) 0 else margin, 1)
    }

    /**
     * Aliases that forward their arguments unchanged.
     */
    @JvmStatic
    fun setupGridSpan(rv: RecyclerView, spanCount: Int, marginValue: Int, flag: Int) =
        setupRecyclerView(rv, spanCount, marginValue, flag)

    @JvmStatic
    fun setupGrid(view: RecyclerView, margin: Int, flag: Int) = setupRecyclerViewGrid(view, margin, flag)

    @JvmStatic
    fun requestStorage(ignoreHideEmu: Boolean, onDenied: (() -> Unit)?, onGranted: (() -> Unit)?) {
        // A null onDenied becomes a no-op. The grant callback is a suspend block: if a scan is
        // pending, the flag is cleared before importGames runs on the IO dispatcher, so the import
        // is attempted once even if it fails, and onGranted runs only after it finishes.
        PermissionHelper.requestStorage(ignoreHideEmu, onDenied ?: {}) {
            if (MMKVUtils.needScanGame) {
                MMKVUtils.needScanGame = false
                withContext(Dispatchers.IO) {
                    Game2Utils.importGames()
                }
            }
            onGranted?.invoke()
        }
    }

    @JvmStatic
    fun requestStorageWithDefault(onGranted: (() -> Unit)? = null, flag: Int = 0x00) {
        // Bit 0x04 of flag drops onGranted, so only the permission request and any pending import
        // happen.
        requestStorage(
            false,
            null,
            if ((flag and 0x04) == 0x04) null else onGranted,
        )
    }

    @JvmStatic
    fun resetCore(item: IGameInfo) {
        // APK entries are skipped. findGameSync queries the database on the calling thread.
        if (item.emuId != Emu.APK.value) {
            val game = instance.dlGameDao().findGameSync(item.gameId)
            val coreName = game?.emuCore

            // With no stored core there is nothing to reset, so only a toast is shown; otherwise
            // the success toast shows and the stored core is set to null.
            if (coreName == null || coreName.isEmpty()) {
                ToastUtils.showShort(R.string.xj_confirm_reset_core_param, item.gameName)
            } else {
                val msg = StringUtils.getString(R.string.xj_reset_core_name_success, item.gameName)
                ToastUtils.showLong(msg)
                instance.dlGameDao().updateEmuCore(item.gameId, null)
            }
        }
    }

    @JvmStatic
    fun showHelpClassify(gameId: String?) {
        // The activity is captured before the request, so dialogs open on whichever activity was
        // on top when this was called.
        val context = ActivityUtils.getTopActivity()

        XJUtils2.showLoading()

        // onComplete also hides the loading indicator, in addition to the success handler.
        val coroutine = ReqCoroutine.create(block = {
            v1Service.courseList(gameId, null, 0, 200).data ?: emptyList()
        })
        coroutine.onSuccess(null) { list ->
            XJUtils2.hideLoading()

            val title = StringUtils.getString(R.string.xj_help)
            // Titles come from the same list, so a chosen index maps back to the matching course
            // id.
            val titles = list.map { it.title!! }

            withContext(Dispatchers.Main) {
                // No courses shows a toast, exactly one opens it directly, and two or more let the
                // user pick from a list.
                when (titles.size) {
                    0 -> ToastUtils.showShort(R.string.xj_no_data)
                    1 -> HelpActivity.start(
                        context!!,
                        list[0].id!!,
                        gameId.orEmpty(),
                        list[0].title!!,
                    )

                    else -> {
                        ListDialog(context!!, title!!, titles) { index, _ ->
                            HelpActivity.start(
                                context,
                                list[index].id!!,
                                gameId.orEmpty(),
                                list[index].title!!,
                            )
                        }.show()
                    }
                }
            }
        }
        coroutine.onComplete {
            XJUtils2.hideLoading()
        }
    }

    @JvmStatic
    fun showConfirmDialog(
        title: String?,
        message: String,
        onCancel: ((DialogInterface) -> Unit)? = null,
        focusIndex: Int = 1,
        okButtonText: String? = null,
        disableBack: Boolean = false,
        onConfirmed: (DialogInterface) -> Unit,
    ) {
        // The dialog attaches to the current top activity; context!! throws if no activity is on
        // top.
        val context = ActivityUtils.getTopActivity()

        val binding = DialogConfirmBinding.inflate(LayoutInflater.from(context))
        val dialog = BaseDialogAutoSize(context!!)
        dialog.setContentView(binding.root)

        val cancelButton = binding.btnCancel
        val okButton = binding.btnOk

        // With disableBack the dialog cannot be cancelled by back or outside touch, and OK remains
        // as the single restyled button.
        if (disableBack) {
            dialog.setCancelable(false)
            cancelButton.visibility = View.GONE
            okButton.setBackgroundResource(R.drawable.btn_bk_b)
        }

        okButton.text = okButtonText ?: StringUtils.getString(R.string.xj_confirm)

        // focusIndex 0 focuses Cancel; any other value focuses OK.
        if (focusIndex == 0) {
            cancelButton.requestFocus()
        } else {
            okButton.requestFocus()
        }

        binding.tvTitle.text = title ?: StringUtils.getString(R.string.xj_tip)
        binding.tvContent.text = message

        // Both buttons ignore repeat clicks within 1000 ms and dismiss before invoking the
        // callback, which receives the already dismissed dialog.
        cancelButton.setDebouncedClickListener(1000L) {
            dialog.dismiss()
            onCancel?.invoke(dialog)
        }

        okButton.setDebouncedClickListener(1000L) {
            dialog.dismiss()
            onConfirmed(dialog)
        }
        dialog.show()
    }

    /**
     * A one-line text input. OK passes the text on only when isInputValid accepts it; otherwise the
     * dialog stays open and the field shows the hint as its error.
     */
    @JvmStatic
    fun showInputDialog(
        context: Context,
        title: String?,
        hint: String?,
        isInputValid: (String) -> Boolean,
        onConfirmed: (String) -> Unit,
    ) {
        val binding = DialogEditBinding.inflate(LayoutInflater.from(context))
        val dialog = BaseDialogAutoSize(context)
        dialog.setContentView(binding.root)

        binding.tvTitle.text = title ?: StringUtils.getString(R.string.xj_tip)
        binding.edt.hint = hint
        binding.btnCancel.setDebouncedClickListener(1000L) { dialog.dismiss() }
        binding.btnOk.setDebouncedClickListener(1000L) {
            // Null text becomes an empty string and whitespace is trimmed before validation, so "
            // ab " is checked and returned as "ab".
            val text = binding.edt.text?.toString()?.trim().orEmpty()
            if (isInputValid(text)) {
                dialog.dismiss()
                onConfirmed(text)
            } else {
                binding.edt.error = hint
            }
        }
        dialog.show()
        // Focus is requested after show so the field holds it once the dialog is visible.
        binding.edt.requestFocus()
    }

    /**
     * Shares the app's name through the system share sheet.
     */
    @JvmStatic
    fun showShareDialog() {
        // With no top activity the share is skipped without any message.
        val activity = ActivityUtils.getTopActivity() ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, AppUtils.getAppName())
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.xj_share)))
    }

    @JvmStatic
    fun delayExit(reason: String) {
        // Runs on a new Main scope not tied to any lifecycle, so the exit still happens after the
        // calling screen is gone: the toast shows the reason, then exitApp runs 5 seconds later.
        CoroutineScope(Dispatchers.Main).launch {
            loggerFor(this).e("exit. $reason")
            ToastUtils.showLong(StringUtils.getString(R.string.xj_auto_exit, reason))
            delay(5 * 1000L)
            exitApp()
        }
    }

    @JvmStatic
    suspend fun tipDialog(saveKey: String): Boolean {
        // Resumes with true when the user pressed OK or had opted out earlier, and with false when
        // the dialog is dismissed any other way. The key derives from saveKey's hashCode, so two
        // texts with equal hashes share one setting.
        return suspendCancellableCoroutine { cont ->
            val key = "NO_TIP_${saveKey.hashCode()}"

            val context = ActivityUtils.getTopActivity()

            val binding = DialogTipBinding.inflate(LayoutInflater.from(context))

            val cbNoTip = binding.cbNoTip

            // The key always starts with NO_TIP_, so it is never empty and the checkbox is always
            // shown.
            cbNoTip.visibility = if (key.isNotEmpty()) View.VISIBLE else View.GONE

            if (cbNoTip.visibility == View.VISIBLE) {
                // A stored "1" skips the dialog entirely and resumes immediately.
                val isNoTip = CacheDoubleStaticUtils.getString(key, "0") == "1"
                if (isNoTip) {
                    cont.resume(true)
                    return@suspendCancellableCoroutine
                }
            }

            val dialog = BaseDialogAutoSize(context!!)
            dialog.setContentView(binding.root)

            val btnOk = binding.btnOk
            btnOk.requestFocus()

            // saveKey doubles as the message shown in the dialog.
            binding.tvContent.text = saveKey

            // Resuming happens only in the dismiss listener, so OK sets continueExec before
            // dismissing and the listener reports it.
            var continueExec = false

            dialog.setOnDismissListener {
                cont.resume(continueExec)
            }

            btnOk.setDebouncedClickListener(1000L) {
                continueExec = true
                // Unchecking writes "0", which also clears an earlier opt-out for this key.
                if (cbNoTip.isChecked) {
                    CacheDoubleStaticUtils.put(key, "1")
                } else {
                    CacheDoubleStaticUtils.put(key, "0")
                }
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Shows a QR code for a redeem URL and polls until the server reports the exchange done. flag
     * joins uid and the current time, so each dialog gets a fresh counter that the poll looks up.
     */
    fun showExchangeQrDialog(
        valueSupplier: () -> Unit
    ) {
        val uid = MMKVUtils2.userInfo2.uid
        val flag = "${uid}${System.currentTimeMillis()}"
        val url = "http://exchange.vendor.example/index/index/exqrcode/uid/$uid/counter/$flag"

        val context = ActivityUtils.getTopActivity() as FragmentActivity

        val title = context.getString(R.string.redeem_vip_title)

        val dialog = QrAlertDialog(
            title,
            url,
            context,
            context.getString(R.string.redeem_vip_guid),
        )

        dialog.show()

        loggerFor(this).i("exchange...")

        // done starts true and is set false only on success; dismissing the dialog cancels the
        // polling job only while done is still true, so closing it early stops polling, while the
        // dismiss after success leaves the finished job alone.
        val done = AtomicBoolean(true)

        // Polling is bound to the activity's lifecycle: a 3 s initial wait, then up to 61 checks
        // (0..60) 2 s apart, about 125 s in total, after which the dialog closes whether or not
        // status 1 arrived.
        val job = context.lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            for (i in 0..60) {
                delay(2000)
                val statusData = xxjjppService.forExchange(flag)
                // On status 1 the VIP info is refreshed, then valueSupplier runs on Main before
                // the loop ends.
                if (statusData?.status == 1) {
                    XJUtils2.getVipInfo()
                    done.set(false)
                    withContext(Dispatchers.Main) {
                        valueSupplier.invoke()
                    }
                    break
                }
            }
            loggerFor(this).i("exchange over.")
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            if (done.get()) job.cancel()
        }
    }

    /**
     * Works in two passes: a "special" action or a "url" target starting with / becomes an in-app
     * URI on the XJUtils2.scheme and is routed; everything else falls through to a direct action
     * below.
     */
    suspend fun parseGeneralize(generalize: Generalize) {
        loggerFor(this).i(GsonUtils.toJson(generalize))
        val protocol = XJUtils2.scheme

        val url = "$protocol://vendor.example"

        // Target and desc are URL-encoded so they can sit in query values.
        val uri: String? = when (generalize.action) {
            "special" -> {
                "$url/page/special?id=${Uri.encode(generalize.target)}&title=${Uri.encode(generalize.desc)}"
            }

            "url" -> {
                // The help target is handled locally, with adId passed as the game id, and returns
                // without routing.
                if (generalize.target == "/page/help") {
                    showHelpClassify(generalize.adId)
                    return
                } else if (generalize.target?.startsWith("/") == true) {
                    "$url${generalize.target}"
                } else {
                    // A "url" target not starting with / yields null here and is opened later in a
                    // WebDialog.
                    null
                }
            }

            else -> null
        }

        if (uri != null) {
            loggerFor(this).i("parseGeneralize uri $uri")
            JRouteUtil.route(Utils.getApp(), Uri.parse(uri))
            return
        }

        // A null action ends processing; unknown actions do nothing.
        when (generalize.action ?: return) {
            "image" -> {
                ImagesDialog(
                    ActivityUtils.getTopActivity(),
                ).create().show()
            }

            "game" -> {
                // A game not in the local database opens its details page; a stored one is
                // launched directly through the channel app.
                val gameId = generalize.target!!
                val game = instance.dlGameDao().findGameById(gameId)
                if (game == null) {
                    GameDetailsActivity.start(gameId)
                } else {
                    ChannelUtils.channelApp.launchGame(gameId)
                }
            }

            "keyword" -> {
                // A keyword opens a game list searching for target under the top-ranking title.
                GameListActivity.startWithTitleRes(
                    HttpGameListParam(
                        keyword = generalize.target,
                    ),
                    R.string.top_ranking,
                )
            }

            "url" -> {
                val context = ActivityUtils.getTopActivity()
                WebDialog(
                    context,
                    generalize.title ?: "AD",
                    generalize.target!!,
                )
                    .show()
            }
        }
    }

    /**
     * Re-fetches localized names and categories for src 0 games when the app language differs from
     * the one last applied. The stored language is updated even when no such games exist, but an
     * exception skips the update, so the next call retries.
     */
    suspend fun updateGameNameIfNeed() {
        try {
            val curr = XJUtils2.appLanguage
            if (MMKVUtils.resetDbGameLanguage2 != curr) {
                loggerFor(this).i("reset db game language: ${MMKVUtils.resetDbGameLanguage2} -> $curr")
                // Ids are sent as one comma-separated string, e.g. "12,34,56".
                val gameIds = instance.dlGameDao().findGamesBySrc(0).joinToString(",") { it.gameId }
                loggerFor(this).i("game ids: $gameIds")
                if (gameIds.isNotEmpty()) {
                    val langData = ChannelUtils.channelHttp.getLangGameName(gameIds)
                    // Entries for games no longer in the database are skipped.
                    langData.forEach { item ->
                        val g = instance.dlGameDao().findGameById(item.gameId) ?: return@forEach
                        g.gameName = item.gameName
                        g.categoryShortName = item.categoryName
                        Game2Utils.saveGame(g)
                    }
                }
            }
            MMKVUtils.resetDbGameLanguage2 = curr
        } catch (e: Exception) {
        }
    }
}
