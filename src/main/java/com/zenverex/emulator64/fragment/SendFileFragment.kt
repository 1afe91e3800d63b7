/*
 * Screen for sending files that listens to transfer and connection events and reports them in its
 * layout. Each handler that touches the UI posts a Runnable to the main thread through ThreadUtils
 * rather than changing views directly. On setup it shows an initializing message and logs the
 * number of received files.
 */
package com.zenverex.emulator64.fragment

import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.extension.loggerFor
import com.zenverex.emulator64.activities.ProgressRunnable
import com.zenverex.emulator64.base.BaseFragment
import com.zenverex.emulator64.databinding.FragmentSendFileBinding
import com.zenverex.emulator64.transfer.receiver.WifiDirectListener
import com.zenverex.fileserver.lib.DownloadListener
import com.zenverex.tv64.R
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendFileFragment : BaseFragment<FragmentSendFileBinding>(), DownloadListener,
    WifiDirectListener {

    override fun onDownloadProgress(address: InetSocketAddress, target: Int, loaded: Long, total: Long) {
        ThreadUtils.runOnUiThread(ProgressRunnable(loaded, total, this, target))
    }

    override fun onDisconnected(address: InetSocketAddress, code: Int?, reason: String) {
        // A disconnect whose reason is exactly "passive disconnect" is ignored. Any other reason
        // is reported together with its code.
        if (reason == "passive disconnect") return
        ThreadUtils.runOnUiThread(SendFileRunnable(this, code, reason))
    }

    override fun onTransferFailed(address: InetSocketAddress, code: Int) {
        // Failure and start both use SendFileRunnable and differ only in the last argument: 2
        // here, 1 for a start.
        ThreadUtils.runOnUiThread(SendFileRunnable(this, code, 2))
    }

    override fun onClientConnected(address: InetSocketAddress) {}

    override fun onTransferStarted(address: InetSocketAddress, code: Int) {
        ThreadUtils.runOnUiThread(SendFileRunnable(this, code, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createBinding(): FragmentSendFileBinding {
        return FragmentSendFileBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        lifecycleScope.launch {
            // The list is built on the IO dispatcher. lifecycleScope resumes on the main thread
            // before the binding is touched.
            val list = withContext(Dispatchers.IO) {
                mutableListOf<String>()
            }

            binding.tvLog.text = getString(R.string.xj_initializing)

            loggerFor(this)
                .log(Log.VERBOSE, "#received files: ${list.size}")
        }
    }

    class CreateGroupListener: WifiP2pManager.ActionListener {
        override fun onSuccess() {}

        override fun onFailure(reason: Int) {}

        class RequireCreateGroupListener: WifiP2pManager.ActionListener {
            override fun onSuccess() {}

            override fun onFailure(reason: Int) {}

        }
    }

}
