/*
 * Shows the player slots, the Wi-Fi name and a QR code for the virtual gamepad. initViews fills
 * the slot list from JoyStickManager2 and starts VGamepadServer, showing a toast if that fails. It
 * also registers for EventBus; each JoySticksChanged event refreshes the slots on the main thread
 * until onDestroy unregisters. The QR code is built in a posted task, because it needs the image
 * view's laid-out height. Buttons go to PortsAutoSizeClickListener kinds 0–2.
 */
package com.valranex.dralanix.activities

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.gamepad.VGamepadServer
import com.valranex.common.utils.Events
import com.valranex.common.utils.NetworkUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.dralanix.adapters.RemoteGamepadAdapter
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.databinding.ActivityPortsAutoSizeBinding
import com.zenverex.tv64.R
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Gamepad connect screen of the in-game menu: a QR code that opens the phone virtual pad (served
 * on port 20241), the Wi-Fi the TV is on and the four player slots.
 */
class PortsAutoSizeActivity : BaseLorlaroActivity<ActivityPortsAutoSizeBinding>() {

    /** Reading the Wi-Fi name needs the location permission. */
    @JvmField
    val permissions: List<IPermission> = listOf(PermissionLists.getAccessFineLocationPermission())

    /** Runs once the permissions are granted. */
    @JvmField
    val onPermissionGranted: suspend () -> Unit = { showWifiName() }

    private val adapter by lazy { RemoteGamepadAdapter() }
    /**
     * The addresses are read once per activity, so a network change after first use is not picked
     * up.
     */
    private val ipAddresses: List<String> by lazy { NetworkUtils2.getLocalIpAddresses() }

    override fun createBinding() = ActivityPortsAutoSizeBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        refreshPlayers()
        // Taps within 1000 ms of the previous one are ignored. The same applies to the next two
        // buttons.
        binding.tvWifiName.setDebouncedClickListener(1000L, PortsAutoSizeClickListener(this, 0))
        binding.btnStart.setDebouncedClickListener(1000L, PortsAutoSizeClickListener(this, 1))
        binding.btnGamepadManage.setDebouncedClickListener(1000L, PortsAutoSizeClickListener(this, 2))
        showWifiName()
        // A failed start only shows a toast; the screen still opens.
        if (!VGamepadServer.start()) {
            ToastUtils.showShort(R.string.xj_virtual_gamepad_init_failed)
        }
        // Posting runs this after layout. Before that the height is 0 and updateQrCode would skip
        // the image.
        binding.ivQr.post { updateQrCode() }
        // Registration comes last, so events sent before this are not received.
        EventBus.getDefault().register(this)
        binding.btnStart.requestFocus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoySticksChanged(ignore: Events.JoySticksChanged) {
        refreshPlayers()
    }

    /** Four rows; an empty slot is shown as not connected (id -99). */
    private fun refreshPlayers() {
        // take(4) cuts the list but does not pad it. For example, [pad, null] gives two rows, the
        // second a placeholder.
        adapter.submitList(JoyStickManager2.joySticks.take(4).map { it ?: JoyStick2("", -99, 0, 0, "") })
    }

    private fun updateQrCode() {
        // With no local address no code is drawn, and the image stays empty.
        val ip = ipAddresses.firstOrNull() ?: return
        val encoded = URLEncoder.encode(ip, "UTF-8")
        val url = "http://client.example/archive/tv_joy.html?ip=$encoded&port=20241&lang=${XJUtils2.getAppLanguage()}"
        // The bitmap is square, with the height used for both sides. A height of 0 skips drawing.
        val size = binding.ivQr.height
        if (size > 0) {
            binding.ivQr.setImageBitmap(XJUtils2.createQrCode(size, size, url))
        }
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun showWifiName() {
        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Android often reports the SSID in double quotes; trim strips them. A SecurityException
        // without the permission gives null.
        val ssid = try { wifi?.connectionInfo?.ssid?.trim('"') } catch (e: SecurityException) { null }
        // "<unknown ssid>" is the value Android returns when the name can't be read. It is shown
        // as the unknown label, like null or empty.
        binding.tvWifiName.text = if (ssid.isNullOrEmpty() || ssid == "<unknown ssid>") getString(R.string.xj_unknown) else ssid
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val defaultValue = 0
    }
}
