/*
 * Groups view helpers: image loading from a base64 data URI or through Glide, rounded clipping,
 * debounced clicks, finding the focused RecyclerView item, list submission that toggles a
 * StateView, and a paging refresh that scrolls to the top. Many top-level functions only forward
 * to one extension, so behavior changes belong in the extension.
 */
package com.valranex.common.extension

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.view.FocusRecyclerView
import com.zenverex.tv64.R

/**
 * Shared by every loadImage call, which clones it before setting its own placeholder.
 */
@JvmField
val placeholderOptions: RequestOptions = RequestOptions()
    .placeholder(R.mipmap.default_game)

/** The Glide options of the app's game images (default game image as placeholder). */
@JvmField
val defaultRequestOptions: RequestOptions = placeholderOptions

/**
 * Gives the focused item's layout position, or -1 when nothing has focus, the focused view has no
 * item ancestor, or the layout manager is not a LinearLayoutManager (GridLayoutManager qualifies
 * as a subclass).
 */
fun findFocusedPosition(recyclerView: FocusRecyclerView): Int {
    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    return if (layoutManager == null) -1 else {
        recyclerView.findFocus()?.let { focusedView ->
            var v: View? = focusedView
            // 向上查找直接属于RecyclerView的子View
            while (v != null && v.layoutParams !is RecyclerView.LayoutParams) {
                v = v.parent as? View
            }

            if (v != null) {
                layoutManager.getPosition(v)
            } else {
                -1
            }
        } ?: -1
    }
}

@SuppressLint("CheckResult")
fun ImageView.loadImage(url: String?, placeholder: Int) {
    if (url.isNullOrEmpty()) {
        // 空地址直接设置占位图
        setImageResource(placeholder)
        return
    }
    if (url.startsWith("data:")) {
        // base64图片直接解析显示
        val base64 = url.substringAfter(",")
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        // A null bitmap from undecodable bytes clears the view instead of showing the placeholder.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        setImageBitmap(bitmap)
    } else {
        // 正常图片地址用Glide加载
        Glide.with(context)
            .load(url) // 传入目标地址
            .apply(placeholderOptions.clone().placeholder(placeholder)) // 设置占位图
            .into(this) // 设置到ImageView
    }
}

// 扩展函数设置圆角
fun View.setRadius(radiusInPx: Int) {
    // Width and height are read each time the outline is computed, so the corners follow resizes.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radiusInPx.toFloat())
        }
    }
    // This clips drawing, not just the shadow, to the rounded outline.
    clipToOutline = true
}

// 扩展函数设置防抖点击
fun View.setDebouncedClickListener(interval: Long, listener: View.OnClickListener) {
    ClickUtils.applySingleDebouncing(
        arrayOf(this),
        interval,
        listener
    )
}

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.submitListWithState(
    list: List<T>?,
    stateView: StateView? = null
) {
    // Uses the given StateView, else the one cached under key_state_view, else injects and caches
    // one, so each list reuses a single StateView.
    val sv = stateView
        ?: (recyclerView.getTag(R.id.key_state_view) as? StateView)
        ?: StateView.inject(recyclerView).also {
            recyclerView.setTag(R.id.key_state_view, it)
        }

    submitList(list)

    // Null and empty lists both show the empty view.
    if (list.isNullOrEmpty()) {
        sv.showEmpty()
    } else {
        sv.showContent()
    }
}

/** The position of the item holding focus, or -1 (see [findFocusedPosition]). */
fun RecyclerView.findFocusedPosition(): Int {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return -1
    var v: View? = findFocus() ?: return -1
    while (v != null && v.layoutParams !is RecyclerView.LayoutParams) {
        v = v.parent as? View
    }
    return if (v != null) layoutManager.getPosition(v) else -1
}

fun RecyclerView.focusedPosition(): Int = findFocusedPosition()

/**
 * Renamed on the JVM because it would compile to the same static signature as ImageView.loadImage
 * in this file.
 */
@JvmName("loadImageInto")
fun loadImage(view: ImageView, imagePath: String?, errorPlaceHolder: Int) = view.loadImage(imagePath, errorPlaceHolder)

fun setRadius(radius: Int, view: View) = view.setRadius(radius)

fun formatSize(size: Long): String = size.formatSize()

/** Sets [spacing] px margins on every side of [view]. */
fun applySpacing(spacing: Int, view: View) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(spacing, spacing, spacing, spacing)
        // Reassigning the params requests a layout so the margins take effect; views without
        // MarginLayoutParams are left untouched.
        view.layoutParams = it
    }
}

fun View.setThrottledClickListener(interval: Long, onClick: () -> Unit) =
    setDebouncedClickListener(interval) { onClick() }

/** A click listener that drops taps within one second of the last accepted one. */
fun View.singleClick(listener: View.OnClickListener) = setDebouncedClickListener(1000L, listener)

/**
 * fillData, setDataWithState, setListData and submitData all forward to submitListWithState; only
 * the last two default stateView to null.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.fillData(list: List<T>?, stateView: StateView?) =
    submitListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setDataWithState(list: List<T>?, stateView: StateView?) =
    submitListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setListData(list: List<T>?, stateView: StateView? = null) =
    submitListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.submitData(list: List<T>?, stateView: StateView? = null) =
    submitListWithState(list, stateView)

/**
 * Reloads the list from the start and scrolls [recyclerView] to the first item once the reload
 * has finished.
 */
fun PagingDataAdapter<*, *>.refreshAndScrollToFirstItem(recyclerView: RecyclerView) {
    val adapter = this
    // Scrolls only after a Loading state has been seen, so an idle state from before this refresh
    // is ignored; if the refresh ends in an error, the listener stays until a later successful
    // load.
    val listener = object : (CombinedLoadStates) -> Unit {
        private var reloading = false
        override fun invoke(loadStates: CombinedLoadStates) {
            if (loadStates.refresh is LoadState.Loading) {
                reloading = true
            } else if (reloading && loadStates.refresh is LoadState.NotLoading) {
                recyclerView.scrollToPosition(0)
                adapter.removeLoadStateListener(this)
            }
        }
    }
    // Added before refresh() so the Loading state of this refresh is not missed.
    addLoadStateListener(listener)
    refresh()
}
