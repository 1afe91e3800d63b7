/*
 * Implements several unrelated callback interfaces in one class, and only call changes its
 * behaviour with the kind given at construction. With kind 17 the result is a single Download,
 * whose game entry is removed from the DlMgr map. With every other kind the result must be a List:
 * kind 0 adds fetch tasks, kind 15 builds the game-to-download map, kind 16 posts the downloading
 * count, and kind 20 asks fetch for all downloads again through a new kind 16 holder. The
 * remaining members forward log text at info level, clamp absolute corner sizes and count text
 * length.
 */
package com.valranex.common.utils

import android.text.Editable
import android.util.Log
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.logger
import com.valranex.common.extension.loggerFor
import com.valranex.common.inet.XjHttp
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import com.zenverex.emulator64.download.DlMgr
import org.greenrobot.eventbus.EventBus

class ConfigIndexHolder(val kind: Int) : ShapeAppearanceModel.CornerSizeUnaryOperator, BaseQuickAdapter.OnItemClickListener<Any>, TextInputLayout.LengthCounter, LoggingInterceptor.Logger, LoggingReqErrorInterceptor.Logger, Func<Any>, Func2<Any> {
    override fun logInfo(message: String) {
        XjHttp.logger.log(Log.INFO, message)
    }


    /**
     * Only absolute sizes are wrapped in a clamped size; any other CornerSize is returned as the
     * same object.
     */
    override fun apply(size: CornerSize): CornerSize {
        var size = size
        if (size is AbsoluteCornerSize) {
            size = ClampedCornerSize(size.cornerSize)
        }
        return size
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // Item clicks need no handling here
    }

    /**
     * A null editable counts as zero characters.
     */
    override fun countLength(editable: Editable?): Int {
        return if (editable == null) 0 else editable.length
    }

    /**
     * The result's type must match the kind, or the cast throws ClassCastException.
     */
    override fun call(result: Any) {
        if (kind == 17) {
            // The download looked up before it is removed: its game leaves the download map.
            DlMgr.downloads.remove(DlMgr.getGameId(result as Download) ?: return)
            return
        }
        val list = result as List<*>
        when (kind) {
            0 -> {
                DlUtil.tasks.run {
                    // Each download adds one FetchTask built from its URL with a null second
                    // argument, and the count is then logged.
                    list.forEach { add(DlUtil.FetchTask((it as Download).url, null)) }
                    loggerFor(DlUtil).d("mapDownload %d", size)
                }
            }
            15 -> DlMgr.downloads.run {
                list.forEach {
                    // Downloads with no game ID are skipped. A later download that has the same ID
                    // replaces the earlier entry.
                    put(DlMgr.getGameId(it as Download) ?: return@forEach, it)
                }
                DlMgr.logger.d("mapDownload %d", size)
            }
            16 -> {
                // The event carries only the list's size, so an empty list posts zero.
                EventBus.getDefault().post(Events.HasDownloading(list.size))
            }
            20 -> {
                // After removing downloads the downloading count is posted again.
                @Suppress("UNCHECKED_CAST")
                DlMgr.fetch.getDownloads(ConfigIndexHolder(16) as Func<List<Download>>)
            }
            else -> {
                list.isEmpty()
            }
        }
    }
}
