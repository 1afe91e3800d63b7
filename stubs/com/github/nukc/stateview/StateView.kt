// Stand-in for the StateView library (not served by Maven Central): only the members this app calls.
package com.github.nukc.stateview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ScrollingView

/**
 * An invisible, zero-sized view that, on request, inflates a loading, empty or retry layout
 * (by default the layouts named `base_loading`, `base_empty` and `base_retry`) into its parent,
 * over the content, and hides it again with [showContent].
 */
class StateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Called when the retry view is clicked; the StateView shows the loading view first. */
    fun interface OnRetryClickListener {
        fun onRetryClick()
    }

    /** Called once for each state view, right after it was inflated. */
    fun interface OnInflateListener {
        fun onInflate(viewType: Int, view: View)
    }

    var emptyResource: Int = layoutId("base_empty")
    var retryResource: Int = layoutId("base_retry")
    var loadingResource: Int = layoutId("base_loading")

    private var emptyView: View? = null
    private var retryView: View? = null
    private var loadingView: View? = null

    private var retryClickListener: OnRetryClickListener? = null
    private var inflateListener: OnInflateListener? = null

    init {
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener?) {
        retryClickListener = listener
    }

    fun setOnInflateListener(listener: OnInflateListener?) {
        inflateListener = listener
    }

    fun showEmpty(): View = showView(EMPTY)

    fun showRetry(): View = showView(RETRY)

    fun showLoading(): View = showView(LOADING)

    /** Hides every state view, so the content below shows again. */
    fun showContent() {
        emptyView?.visibility = GONE
        retryView?.visibility = GONE
        loadingView?.visibility = GONE
    }

    private fun layoutId(name: String): Int =
        context.resources.getIdentifier(name, "layout", context.packageName)

    private fun showView(viewType: Int): View {
        val view = when (viewType) {
            EMPTY -> emptyView ?: inflate(emptyResource, viewType).also { emptyView = it }
            RETRY -> retryView ?: inflate(retryResource, viewType).also { retryView = it }
            else -> loadingView ?: inflate(loadingResource, viewType).also { loadingView = it }
        }
        for (other in listOf(emptyView, retryView, loadingView)) {
            if (other != null && other !== view) other.visibility = GONE
        }
        view.visibility = VISIBLE
        view.bringToFront()
        if (viewType == RETRY) view.requestFocus()
        return view
    }

    private fun inflate(layoutResource: Int, viewType: Int): View {
        val parent = parent as? ViewGroup
            ?: throw IllegalStateException("StateView must have a non-null ViewGroup parent")
        val view = if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, parent, false)
        } else {
            defaultView(viewType)
        }
        val index = parent.indexOfChild(this)
        // the state view covers the content and takes the touches meant for it
        view.isClickable = true
        val lp = layoutParams
        if (lp != null) parent.addView(view, index, lp) else parent.addView(view, index)
        if (viewType == RETRY) {
            view.isFocusable = true
            view.setOnClickListener {
                val listener = retryClickListener ?: return@setOnClickListener
                showLoading()
                android.os.Handler(android.os.Looper.getMainLooper()).post { listener.onRetryClick() }
            }
        }
        inflateListener?.onInflate(viewType, view)
        return view
    }

    private fun defaultView(viewType: Int): View {
        if (viewType == LOADING) {
            return FrameLayout(context).apply {
                addView(ProgressBar(context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
        return TextView(context).apply {
            gravity = Gravity.CENTER
            text = if (viewType == EMPTY) "No data" else "Load failed, click to retry"
        }
    }

    companion object {
        const val EMPTY = 0x00000000
        const val RETRY = 0x00000001
        const val LOADING = 0x00000002

        /** Injects a StateView into the activity's content view. */
        @JvmStatic
        fun inject(activity: Activity): StateView =
            inject(activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)

        /**
         * Injects a StateView into [parent]. A parent that lays out its children in sequence or
         * scrolls them (LinearLayout, ScrollView, RecyclerView, ...) is first wrapped in a
         * FrameLayout, so the StateView can cover it.
         */
        @JvmStatic
        fun inject(parent: ViewGroup): StateView {
            var container: ViewGroup = parent
            if (!canHoldOverlay(parent)) {
                val root = FrameLayout(parent.context)
                val grand = parent.parent as? ViewGroup
                if (grand != null) {
                    root.layoutParams = parent.layoutParams
                    val index = grand.indexOfChild(parent)
                    grand.removeViewAt(index)
                    grand.addView(root, index)
                    parent.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    root.addView(parent)
                    container = root
                }
            }
            val stateView = StateView(container.context)
            container.addView(stateView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return stateView
        }

        /** Injects into [view] when it is a ViewGroup, else into its parent. */
        @JvmStatic
        fun inject(view: View): StateView {
            if (view is ViewGroup) return inject(view)
            val parent = view.parent as? ViewGroup
                ?: throw ClassCastException("view.getParent() must be a ViewGroup")
            return inject(parent)
        }

        /** Wraps [view] in a FrameLayout together with a new StateView. */
        @JvmStatic
        fun wrap(view: View): StateView {
            val parent = view.parent as? ViewGroup
                ?: throw ClassCastException("view.getParent() must be a ViewGroup")
            val root = FrameLayout(view.context)
            root.layoutParams = view.layoutParams
            val index = parent.indexOfChild(view)
            parent.removeViewAt(index)
            parent.addView(root, index)
            root.addView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val stateView = StateView(view.context)
            root.addView(stateView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return stateView
        }

        private fun canHoldOverlay(parent: ViewGroup): Boolean {
            if (parent is LinearLayout || parent is ScrollView || parent is AdapterView<*>) return false
            if (parent is ScrollingView || parent is NestedScrollingChild) return false
            if (parent is android.webkit.WebView) return false
            return parent is FrameLayout || parent is RelativeLayout || parent is ConstraintLayout
        }
    }
}
