/*
 * Base for fragments whose layout comes from a ViewBinding that the subclass supplies through
 * createBinding. The binding is created lazily on first access. onCreateView is final: it returns
 * the binding root and, when the layout has them, wires an iv_back view and a tb Toolbar to finish
 * the host activity. The tip methods only forward to IBase's defaults and cannot be overridden.
 */
package com.valranex.dralanix.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.IBase
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.tv64.R

abstract class BaseFragment<VB : ViewBinding> : Fragment(), IBase {
    /**
     * The binding is created when binding is first read and then reused by this fragment instance.
     */
    val bindingLazy: Lazy<VB> = lazy { createBinding() }

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = bindingLazy.value as VB

    abstract fun createBinding(): VB

    final override fun hideTip() = super.hideTip()

    final override fun showTip(dismissTime: Int, showAuto: Boolean, dismissListener: DialogInterface.OnDismissListener?) =
        super.showTip(dismissTime, showAuto, dismissListener)

    final override fun showTip(msg: String, autoDismiss: Boolean, dismissListener: DialogInterface.OnDismissListener?) =
        super.showTip(msg, autoDismiss, dismissListener)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // activity is null when the fragment is detached, and the safe call then makes the click
        // do nothing.
        binding.root.findViewById<View>(R.id.iv_back)?.setDebouncedClickListener(1000L) { activity?.finish() }
        binding.root.findViewById<Toolbar>(R.id.tb)?.let { toolbar ->
            toolbar.setNavigationOnClickListener { activity?.finish() }
            (toolbar.menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        }
        return binding.root
    }
}
