/*
 * Shows a grid of paid plan items and, for the focused item, its QR code, price and payment-method
 * text, then polls for a change in membership expiry. onContentReady calls fetchData, which
 * requests the items using two intent extras and the first two letters of the app language. On
 * success it fills the adapter once, preloads some QR images, shows the user header and displays
 * item 0. Focusing a grid cell then calls showPayItem through ShowPayItemFunction. The polling
 * coroutine is started at most once while its job is active, and it runs only while the activity
 * is resumed.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.OpenVipItemInfo
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.inet.getXxjjppService
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.UserHelper
import com.valranex.common.utils.XJUtils2
import androidx.appcompat.widget.Toolbar
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityOpenVipBinding
import com.zenverex.emulator64.databinding.ItemOpenVipBinding
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OpenVipActivity : BaseActivity<ActivityOpenVipBinding>() {

    companion object {
        /**
         * A null item does nothing. The QR view shows loading until glideListener switches it back
         * to content, on success or failure. The price is appended after the need_pay label in the
         * warning colour. An iskeep of "1" selects the Alipay-only label, and any other value
         * selects the Alipay/WeChat label.
         */
        fun showPayItem(activity: OpenVipActivity, position: Int) {
            val data = activity.adapter.getItem(position)
            data?.let {
                activity.qrStateView.showLoading()
                Glide.with(activity)
                    .load(it.qrcodeurl)
                    .apply(activity.errorOptions)
                    .listener(activity.glideListener)
                    .into(activity.binding.ivQr)
                val info = SpanUtils().run {
                    append(activity.getString(R.string.need_pay))
                    append(" ¥${it.price}")
                    setForegroundColor(ContextCompat.getColor(activity, R.color.xj_color_warning))
                    create()
                }
                activity.binding.tvQrPrice.text = info
                val payMethod = if (it.iskeep == "1") {
                    activity.getString(R.string.xj_alipay)
                } else {
                    activity.getString(R.string.xj_alipay_wechat)
                }
                activity.binding.tvVipTipTop4.text = activity.getString(R.string.qr_pay_method_param, payMethod)
            }
        }
    }

    /**
     * Shared by every QR load in showPayItem. Its error drawable is set to null.
     */
    private val errorOptions = RequestOptions().run {
        error(null)
    }
    
    /**
     * Lazy, so binding.content exists by the time it is injected. Its retry button reruns
     * fetchData through OpenVipRetryListener.
     */
    private val pageStateView by lazy { StateView.inject(binding.content).apply {
        setOnRetryClickListener(OpenVipRetryListener(this@OpenVipActivity))
    } }
    private val qrStateView by lazy { StateView.inject(binding.ivQr) }
    /**
     * A missing extra becomes an empty string and is sent to getPayItem as is.
     */
    private val payItemId by lazy { intent.getStringExtra("wired_mac") ?: "" }
    private val payChannel by lazy { intent.getStringExtra("wireless_mac") ?: "" }
    /**
     * The focus callback routes the adapter position back into showPayItem.
     */
    private val adapter by lazy { OpenVipAdapter(ShowPayItemFunction(this)) }
    /**
     * Kept so that later successful loads can see that a polling loop is already active and skip
     * starting another.
     */
    private var orderCheckJob: Job? = null

    /**
     * Both outcomes call showContent() on the QR state view. Returning false leaves Glide's own handling of
     * the target in place.
     */
    private val glideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            qrStateView.showContent()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            qrStateView.showContent()
            return false
        }
    }

    override fun inflateBinding() = ActivityOpenVipBinding.inflate(layoutInflater)

    override fun onContentReady() {
        fetchData()
    }

    override fun onAfterCreate() {
        XJUtils.setupGrid(binding.rv, 12, 8)
        binding.rv.adapter = adapter

        // A status of 1 or 2 picks an icon, and any other status keeps the layout's default icon.
        // The head border shows only for status 2.
        val vipInfo = MMKVUtils2.getVipInfo2()
        if (vipInfo.status == 1) {
            binding.ivVipIcon.setImageResource(R.drawable.ic_vip)
        } else if (vipInfo.status == 2) {
            binding.ivVipIcon.setImageResource(R.drawable.ic_vip_vip)
        }
        binding.viewHeadBorder.visibility = if (vipInfo.status == 2) View.VISIBLE else View.GONE

        // The safe call covers a layout that has no view with this id.
        findViewById<Toolbar>(R.id.tb)?.setNavigationOnClickListener {
            finish()
        }
    }

    fun fetchData() {
        // pageStateView is handed to reqCoroutineWithView, so its retry button calls fetchData
        // again.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val call = XJUtils2.reqCoroutineWithView(stateView = pageStateView) {
                // For example, a language value of "zh_CN" is sent as "zh".
                getXxjjppService().getPayItem(payItemId, payChannel, XJUtils2.getAppLanguage().substring(0, 2))
            }
            call.onSuccess(Dispatchers.Main) { resp ->
                if (adapter.itemCount == 0) {
                    val items = resp!!.data!!.payitems
                    loggerFor().log(Log.INFO, "payItems size: ${items.size}")
                    adapter.setAdapterWithState(items, null)
                    // 预加载二维码图片
                    items.filter {
                        it.iskeep == "1"
                    }.forEach { item ->
                        lifecycleScope.launch {
                            Glide.with(this@OpenVipActivity)
                                .load(item.qrcodeurl)
                                .preload()
                        }
                    }
                    // 显示头像信息
                    val userInfo = MMKVUtils2.getUserInfo2()
                    binding.ivHead.loadImage(userInfo.avatar, R.mipmap.header)
                    binding.tvUserName.text = UserHelper.getDisplayName()
                    // 显示第一个支付项
                    showPayItem(this@OpenVipActivity, 0)
                }
                binding.tvDesc.text = resp!!.data!!.leveltime
                binding.tvTip.text = resp!!.data!!.title

                // Polling runs only while resumed. It is cancelled on pause and starts over on
                // each resume. Only one such loop runs, however often the load succeeds.
                if (orderCheckJob?.isActive != true) orderCheckJob = lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        checkOrderTask()
                    }
                }
                // Content becomes visible only on a successful load.
                binding.content.visibility = View.VISIBLE
            }
            call.onComplete {
                hideLoading()
            }
        }
    }

    /**
     * This is an extension on the repeatOnLifecycle scope, so isActive and delay stop when the
     * activity pauses. The baseline expiry is read again on each resume. The first server check
     * happens after 8 seconds (5 + 3), and later checks follow every 3 seconds. For example, a
     * baseline of 100 and a server value of 250 with a status of 2 shows the success dialog. A
     * null server expiry falls back to the baseline, so it never counts as a change.
     */
    private suspend fun CoroutineScope.checkOrderTask() {
        loggerFor().log(Log.INFO, "check order task start...")
        // 本地保存的会员到期时间
        val lastCheckTime = MMKVUtils2.getVipInfo2().outtimeint ?: 0L
        // 延迟5秒再检查
        delay(5000)
        while (isActive) {
            // 延迟3秒检查会员状态变更
            delay(3000)
            val vipInfo = XJUtils2.getVipInfo()
            if (vipInfo != null) {
                val outTime = vipInfo.outtimeint ?: lastCheckTime
                if (lastCheckTime != outTime && isActive && vipInfo.status > 1) {
                    val message = StringUtils.getString(R.string.xj_payment_success, null)
                    // Confirming the dialog finishes the activity. The break ends polling at once,
                    // so only one dialog is shown.
                    XJUtils.showConfirmDialog(null, message, null, 1, null, true) {
                        finish()
                    }
                    break
                }
            }
        }
        loggerFor().log(Log.INFO, "check order task over")
    }

    /**
     * onItemClick receives the adapter position of the cell that gains focus.
     */
    class OpenVipAdapter(
        val onItemClick: (Int) -> Unit
    ) : BaseQuickAdapter<OpenVipItemInfo, OpenVipAdapter.VH>() {
        class VH(val binding: ItemOpenVipBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(ItemOpenVipBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: OpenVipItemInfo?) {
            item?.let {
                with(holder.binding) {
                    tvPrice.text = with(SpanUtils.with(tvPrice)) {
                        append("¥")
                        // Converts 15sp to pixels with rounding. For example, a scaledDensity of
                        // 2.0 gives 30.5, which becomes 30.
                        setFontSize((15 * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt())
                        // A null price shows only the currency sign.
                        append(it.price.orEmpty())
                        create()
                    }
                    tvOldPrice.text = "¥${it.oldprice}"
                    // OR-ing in the flag keeps the other paint flags, and rebinding the view
                    // leaves the strike-through set.
                    tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvTitle.text = it.title
                    tvDesc.text = it.tag

                    // 获得焦点时显示对应支付项
                    holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            onItemClick(position)
                        }
                    }
                    // Focusing item 0 fires the listener above, so showPayItem(0) runs again once
                    // the first cell is bound.
                    if (position == 0) {
                        holder.itemView.requestFocus()
                    }
                }
            }
        }
    }
}
