/*
 * Shows a fixed 200 by 200 loading dialog whose content is inflated from dialog_loading in init.
 * Its views are looked up lazily by id, so they can be read only after that inflation.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.tv64.R

class LoadingDialog(activity: Activity) : BaseDialogAutoSize(activity, 200, 200) {

    val messageView by lazy { findViewById<TextView>(R.id.tipTextView)!! }
    @JvmField val secondLazy: Lazy<View> = lazy(LoadingViewFinder(this, 1))
    private val third by lazy { findViewById<ContentLoadingProgressBar>(R.id.pg_loading) }

    init {
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
        )
    }
}
