package com.valranex.common.utils

import android.text.Editable
import android.util.Log
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.logger
import com.valranex.common.inet.XjHttp
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Function
import com.google.common.collect.ImmutableMultiset
import com.google.common.net.MediaType
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import com.zenverex.emulator64.download.DlMgr
import org.greenrobot.eventbus.EventBus

/**
 * One object serves many single-method interfaces. kind picks the branch in construct, apply and
 * call.
 */
class ConfigIndexHolder(val kind: Int) : ShapeAppearanceModel.CornerSizeUnaryOperator, BaseQuickAdapter.OnItemClickListener<Any>, TextInputLayout.LengthCounter, LoggingInterceptor.Logger, LoggingReqErrorInterceptor.Logger, Func<Any>, Func2<Any>, Function<Any?, Any?>, ObjectConstructor<Any> {
    override fun logInfo(message: String) {
        XjHttp.logger.log(Log.INFO, message)
    }


    /**
     * Kinds 5 to 12 map to fixed factories. Every other kind falls through to the last one.
     */
    override fun construct(): Any? {
        return when (kind) {
            5 -> ConstructorConstructor.p()
            6 -> ConstructorConstructor.c()
            7 -> ConstructorConstructor.j()
            8 -> ConstructorConstructor.a()
            9 -> ConstructorConstructor.h()
            10 ->  ConstructorConstructor.b()
            11 -> ConstructorConstructor.l()
            12 ->  ConstructorConstructor.r()
            else -> ConstructorConstructor.t()
        }
    }

    override fun apply(size: CornerSize): CornerSize {
        var size = size
        // Absolute corner sizes are wrapped so they get clamped. Other CornerSize types pass
        // through unchanged.
        if (size is AbsoluteCornerSize) {
            size = ClampedCornerSize(size.cornerSize)
        }
        return size
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            3 -> {
                var string = input as String
                // Quote the value unless it is a non-empty token
                if (!MediaType.g.n(string) || string.isEmpty()) {
                    // Sixteen spare chars leave room for the two quotes and a few escapes before
                    // the builder grows.
                    val sb = StringBuilder(string.length + 16)
                    sb.append('"')
                    for (i in 0 until string.length) {
                        val ch = string[i]
                        // Carriage return, backslash and double quote get a backslash prefix, so
                        // a"b becomes "a\"b".
                        if (ch == '\r' || ch == '\\' || ch == '"') {
                            sb.append('\\')
                        }
                        sb.append(ch)
                    }
                    sb.append('"')
                    string = sb.toString()
                }
                string
            }
            else -> ImmutableMultiset.i(input as Collection<*>)
        }
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // Item clicks need no handling here
    }

    override fun countLength(editable: Editable?): Int {
        // A null editable counts as zero length.
        return if (editable == null) 0 else editable.length
    }

    override fun call(result: Any) {
        // Every kind expects a List, so any other result type throws.
        val list = result as List<*>
        when (kind) {
            0 -> {
                DlUtil.tasks.run {
                    list.forEach { add(DlUtil.FetchTask((it as Download).url, null)) }
                    // Logs the total task count after the additions, not only the number just
                    // added.
                    DlUtil.logger.logFormat(Log.DEBUG, "mapDownload %d", size)
                }
            }
            15 -> DlMgr.downloads.run {
                list.forEach {
                    // Downloads whose game id is null are skipped.
                    put(DlMgr.getGameId(it as Download) ?: return@forEach, it)
                }
                DlMgr.logger.logFormat(Log.DEBUG, "mapDownload %d", size)
            }
            16 -> {
                // Posts the list size, even when it is zero.
                EventBus.getDefault().e(Events.HasDownloading(list.size))
            }
            else -> {
                // Other kinds do not act on the list, and this result is discarded.
                list.isEmpty()
            }
        }
    }
}
