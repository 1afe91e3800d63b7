/*
 * Base fragment that owns a view binding only between onCreateView and onDestroyView, and uses the
 * initialized flag to run initData and onFirstResume once per created view. Descendant focus is
 * blocked while the fragment is not resumed and allowed while it is resumed, so hidden or paused
 * fragments cannot take D-pad focus. dispatchKeyEventToChildren lets BaseActivity route key events
 * depth-first through resumed child BaseFragments before this fragment's own onKeyDownInFragment.
 * The loading methods are final and forward to the IBase defaults.
 */
package com.zenverex.emulator64.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

import com.valranex.common.base.IBase
import com.zenverex.tv64.R

abstract class BaseFragment<VB : ViewBinding> : Fragment(), IBase {
    private var bindingOrNull: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when bindingOrNull is null.
     */
    val binding: VB
        get() = bindingOrNull!!
    abstract fun createBinding(): VB

    /**
     * Reset on every new view and on destroy, so initData and onFirstResume run again after the
     * view is recreated.
     */
    var initialized: Boolean = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initialized = false

        bindingOrNull = createBinding()

        binding.root.findViewById<View>(R.id.rv)?.setFocusable(false)
        binding.root.findViewById<Toolbar>(R.id.tb)?.let { toolbar ->
            toolbar.setNavigationOnClickListener { activity?.finish() }
        }

        (binding.root as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        initViews()
        initView()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (binding.root as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        // Runs on the first resume after each onCreateView, not on later resumes.
        if (!initialized) {
            initialized = true

            initData()
            onFirstResume()
        }
    }

    final override fun onPause() {
        super.onPause()
        (binding.root as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    final override fun dismissLoading() {
        super.dismissLoading()
    }

    final override fun showLoadingDialog(
        progress: Int,
        cancelable: Boolean,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        super.showLoadingDialog(progress, cancelable, dismissListener)
    }

    final override fun showLoading(
        msg: String,
        cancelable: Boolean,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        super.showLoading(msg, cancelable, dismissListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here as well as in onCreateView, so a fragment instance that is reused still
        // runs its first-resume hooks.
        initialized = false
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here lets the old view tree be collected while the fragment
        // instance lives on, for example on the back stack.
        bindingOrNull = null
    }

    open fun initViews() {}

    /** Screen hook run right after [initViews]. */
    open fun initView() {}

    /** Screen hook run once per created view, before [onFirstResume]. */
    open fun initData() {}

    /**
     * Called once on the first [Fragment.onResume] after the view has been created.
     */
    open fun onFirstResume() {}
    /**
     * Override this and return true to consume a key-down event; the call reaches it only from
     * dispatchKeyEventToChildren.
     */
    open fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Children are asked first and recursively, so the deepest resumed fragment gets the event
     * before its parents.
     */
    fun dispatchKeyEventToChildren(event: KeyEvent?): Boolean {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseFragment<*>) {
                if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment.dispatchKeyEventToChildren(event)) {
                    return true
                }
            }
        }
        return when (event?.action) {
            KeyEvent.ACTION_DOWN -> {
                onKeyDownInFragment(event!!.keyCode, event)
            }
            // Key-up events are never consumed here, so they go on to the activity.
            KeyEvent.ACTION_UP -> {
                event!!.keyCode
                false
            }
            else -> false
        }
    }

    /**
     * Returns false when there is no view, instead of throwing as binding would.
     */
    fun hasFocusedView(): Boolean {
        return bindingOrNull?.root?.findFocus() != null
    }

    /**
     * Reports a touch as consumed only when some resumed child's tree does; this fragment adds no
     * touch handling of its own.
     */
    fun dispatchTouchToChildren(ev: MotionEvent?): Boolean {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseFragment<*>) {
                if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment.dispatchTouchToChildren(ev)) {
                    return true
                }
            }
        }
        return false
    }
}
