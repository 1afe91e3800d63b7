package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import com.zenverex.emulator64.base.BaseDialogAutoSize
import com.zenverex.tv64.R

/**
 * Fixed 200x200 loading dialog with no list or callbacks.
 */
class LoadingDialog(activity: Activity) : BaseDialogAutoSize(activity, 200, 200) {

    /**
     * Lazy lookups resolve on first access, which is only valid after setContentView in init has
     * run.
     */
    private val first by lazy { findViewById<ImageView>(R.id.image_first) }
    private val second by lazy { findViewById<ImageView>(R.id.image_second) }
    private val third by lazy { findViewById<ImageView>(R.id.image_third) }

    init {
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
        )
    }
}
