package com.valranex.common.utils

import android.content.Context
import android.view.LayoutInflater
import com.valranex.dralanix.base.BaseLorlaroActivity
import com.valranex.dralanix.base.BaseFragment
import com.valranex.dralanix.databinding.DialogComboKeyBinding
import com.tonyodev.fetch2.downloader.ParallelFileDownloaderImpl
import com.tonyodev.fetch2.downloader.SequentialFileDownloaderImpl
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
import com.tonyodev.fetch2.util.FetchTypeConverterExtensions
import com.tonyodev.fetch2core.FetchAndroidExtensions
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.view.DlButton

/**
 * index selects the action on target. Each index needs a different target type, and a mismatch
 * throws on the cast.
 */
class BindingInflater(val index: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            1 -> (target as PriorityListProcessorImpl).run {
                // All four conditions must hold for q() to run. Otherwise this branch yields Unit.
                if (!m && !l && FetchAndroidExtensions.a(d.a) && n > 500L)
                    q()
            }
            2 -> {
                (target as DlHelper.DlViews).button?.state = DlButton.State.DEFAULT
                Unit
            }
            3 -> (target as BaseLorlaroActivity).createBinding()
            4 -> (target as BaseFragment).createBinding()
            5 -> DialogComboKeyBinding.inflate(LayoutInflater.from(target as Context))
            6 -> (target as ParallelFileDownloaderImpl).run {
                // Throws when l is null. The same info object is passed to the converter and then
                // returned.
                val info = l!!.a()
                FetchTypeConverterExtensions.a(a, info)
                info
            }
            0 -> {
                (target as Function0<*>?)?.invoke()
                Unit
            }
            else -> (target as SequentialFileDownloaderImpl).run {
                val info = k!!.a()
                FetchTypeConverterExtensions.a(a, info)
                info
            }
        }
    }
}
