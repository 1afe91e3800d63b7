/*
 * Defers a UI update for one of several screens into a single Runnable, so a caller can hand one
 * object to whatever executes it. The target is typed as KeyEvent.Callback so both activities and
 * a Spinner fit. run() switches on kind, casts target and payload, and then either edits views or
 * attaches listeners.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.lifecycle.lifecycleScope
import com.valranex.common.entities.DownFileResp
import com.valranex.common.entities.GameInfoResp
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.launch

/**
 * kind decides how target and payload are cast: 0 is PushActivity with a String, 1 is
 * ArchiveOperateActivity with a String, 2 and 3 are SchemeActivity, 4 is Spinner with any
 * listener, and any other kind is Spinner with an item-selected listener. A mismatch throws
 * ClassCastException.
 */
class ActionRunnable(val target: KeyEvent.Callback, val payload: Any?, val kind: Int): Runnable {
    override fun run()  {
        when(kind){
            0->{target as PushActivity
                target.binding.tvAddress.text = target.addressInfo
                // The address text is set at once, but uploadComplete runs as a coroutine in the
                // activity's lifecycleScope, so it can finish after run() has returned.
                target.lifecycleScope.launch {target.uploadComplete(payload as String)}
            }
            1-> (target as ArchiveOperateActivity).run {
                // The same listener object is registered with DlMgr.fetch and passed to the
                // dismiss listener, so closing the loading dialog can reach the listener that was
                // registered.
                with(watchDownloadListener(payload as String, this)) {
                    DlMgr.fetch.addListener(this)
                    showLoadingDialog(1, true, ArchiveDownloadDismissListener(this))
                }
            }
            2-> (target as SchemeActivity).run {
                with(binding) {
                    tvProgress.visibility = View.VISIBLE

                    // gameinfo!! throws NullPointerException if the response carries no game info,
                    // both here and in bindGameItem below.
                    DlHelper.refreshViews(
                        DlHelper.DlViews(
                            downloadSize = tvProgress
                        ), (payload as GameInfoResp).gameinfo!!
                    )
                    XJUtils.bindGameItem(root, (payload as GameInfoResp).gameinfo!!, null)
                }
            }
            3-> (target as SchemeActivity).run {
                with(binding) {
                    // exinfo must be non-null and hold at least one entry; an empty list throws
                    // IndexOutOfBoundsException.
                    tvSrc.text =
                        getString(R.string.xj_source_parameter, (payload as DownFileResp).exinfo!![0].domain)
                }
            }
            4-> {target as Spinner
                target.onItemSelectedListener = payload as AdapterView.OnItemSelectedListener
            }
            else-> {target as Spinner
                target.onItemSelectedListener = payload as AdapterView.OnItemSelectedListener
            }
        }
    }
}
