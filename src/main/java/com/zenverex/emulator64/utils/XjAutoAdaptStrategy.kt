/*
 * A screen-adaptation strategy: BaseActivity targets get the global density conversion, and every
 * other target has adaptation cancelled for that activity.
 */
package com.zenverex.emulator64.utils

import android.app.Activity
import com.zenverex.emulator64.base.BaseActivity
import me.jessyan.autosize.AutoAdaptStrategy
import me.jessyan.autosize.AutoSize

class XjAutoAdaptStrategy: AutoAdaptStrategy {
    override fun applyAdapt(target: Any?, activity: Activity) {
        if (target is BaseActivity<*>) {
            AutoSize.autoConvertDensityOfGlobal(activity)
        } else {
            AutoSize.cancelAdapt(activity)
        }
    }

}
