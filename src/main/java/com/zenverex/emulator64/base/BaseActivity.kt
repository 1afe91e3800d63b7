/*
 * Base activity that wires a lazily inflated view binding, shows and dismisses loading dialogs on
 * the UI thread, and routes touch and key events to resumed BaseFragment trees before normal
 * dispatch. onCreate sets the content view, adjusts the common "rv" and "tb" views, enables
 * joystick key remapping and runs the subclass hooks in a fixed order. Key handling first remaps
 * the key through JoyStickManager2, then offers it to fragments, then to directional focus
 * handling. Back navigation can relaunch MainActivity when the last activity closes and
 * returnToMain is set.
 */
package com.zenverex.emulator64.base

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.base.IBase
import com.valranex.common.extension.loggerFor
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.XJUtils2
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.LoadingDialog
import com.zenverex.tv64.R

import me.jessyan.autosize.AutoSizeCompat

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), IBase {
    companion object {
        /**
         * Shared by every BaseActivity: when true, pressing back on the only remaining activity
         * starts MainActivity before finishing.
         */
        @JvmField
        var returnToMain: Boolean = false
    }

    /**
     * The binding is inflated on first access; onCreate touches it first through setContentView,
     * so subclasses must not read binding before super.onCreate.
     */
    private val rootBinding: Lazy<VB> = lazy { inflateBinding() }
    val binding: VB
        get() = rootBinding.value
    /**
     * Gates the four setup hooks in onCreate; applyImmersionBar in onResume runs regardless of
     * this flag.
     */
    open val isImmersionEnabled: Boolean = true
    private val hotkeys = ArrayList<Any>()

    /**
     * Created with this activity on first use, so only screens that show loading pay for it.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Posted to the UI thread, so the loading methods can be called from background threads.
     */
    final override fun dismissLoading() {
        runOnUiThread(DismissLoadingRunnable(this))
    }

    final override fun showLoadingDialog(progress: Int, cancelable: Boolean, dismissListener: DialogInterface.OnDismissListener?) {
        runOnUiThread(
            ShowLoadingDialogRunnable(
                this,
                cancelable,
                dismissListener,
                progress
            )
        )
    }

    /**
     * The first resumed BaseFragment whose tree reports the touch as consumed stops dispatch;
     * otherwise the activity handles it normally.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment<*>) {
                if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment.dispatchTouchToChildren(ev)) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    final override fun showLoading(msg: String, cancelable: Boolean, dismissListener: DialogInterface.OnDismissListener?) {
        runOnUiThread(
            ShowLoadingRunnable(
                this,
                cancelable,
                dismissListener,
                msg
            )
        )
    }

    /**
     * The AutoSize density conversion is applied to global resources before returning, only when
     * ThreadUtils.isMainThread() holds.
     */
    override fun getResources(): Resources {
        // The global density is adjusted only on the main thread, but the resources are returned
        // on any thread.
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    /**
     * Runs on every resume, reapplying full screen and transparent status and navigation bars
     * after a dialog or another window may have changed them.
     */
    open fun applyImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.barParams.fullScreen = true
        bar.transparentNavigationBar()
        bar.init()
    }

    abstract fun inflateBinding(): VB

    open fun onAfterCreate() {}

    open fun onContentReady() {}

    /** Screen hook run right after [onAfterCreate]. */
    open fun initView() {}

    /** Screen hook run right after [onContentReady]. */
    open fun initData() {}

    /**
     * The call order matters: the content view must be set before findViewById can locate "rv" and
     * "tb".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // "rv" is made non-focusable, leaving focus to its items, and the toolbar's navigation
        // button finishes the activity.
        findViewById<View>(R.id.rv)?.setFocusable(false)
        findViewById<Toolbar>(R.id.tb)?.let { toolbar ->
            toolbar.setNavigationOnClickListener { finish() }
            toolbar.getChildAt(0)?.let { child ->
                FocusHelper.scaleOnFocus(child, 1.05f)
            }
        }

        // Turns on key remapping for the whole app each time any BaseActivity is created.
        JoyStickManager2.keyRemapEnabled = true

        if (isImmersionEnabled) {
            // Hook order: onAfterCreate, initView, onContentReady, initData.
            onAfterCreate()
            initView()
            onContentReady()
            initData()
        }

        val activity = this
        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Checks that this is the only tracked activity, so MainActivity starts before
                // finishing and the task is not left empty.
                if (returnToMain && ActivityUtils.getActivityList().size == 1) {
                    val context = ActivityUtils.getTopActivity() ?: Utils.getApp()
                    val intent = Intent()
                    intent.component = ComponentName(context.packageName, MainActivity::class.java.name)
                    // Starting an activity from a non-Activity context, such as the Application,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
                activity.finish()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Logs only once XJUtils2 reports ready.
        if (XJUtils2.ready) {
            loggerFor().log(
                android.util.Log.INFO,
                "onKeyDown() called with: keyCode = $keyCode, event = $event"
            )
        }
        if (handleKeyEvent(event)) return true
        // Directional focus movement is tried only after remapping and fragments decline the key,
        // and only for key down.
        if (FocusHelper.handleDirectionalKey(keyCode, binding.root)) return true
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Same path as onKeyDown, but without directional focus handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (XJUtils2.ready) {
            loggerFor().log(
                android.util.Log.INFO,
                "onKeyUp() called with: keyCode = $keyCode, event = $event"
            )
        }
        if (handleKeyEvent(event)) return true
        return super.onKeyUp(keyCode, event)
    }

    fun handleKeyEvent(event: KeyEvent): Boolean {
        val mappedEvent = JoyStickManager2.remapKeyEvent(event)
        // A remapped event is sent again through ActivityUtils.getTopActivity() and the original is consumed,
        // so fragments never see the unmapped key.
        if (mappedEvent != event) {
            ThreadUtils.runOnUiThread {
                ActivityUtils.getTopActivity()?.dispatchKeyEvent(mappedEvent)
            }
            return true
        }
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment<*>) {
                // Fragments are asked in fragment-manager order; the first resumed one whose tree
                // consumes the event ends the search.
                if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment.dispatchKeyEventToChildren(event)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        applyImmersionBar()
    }
}
