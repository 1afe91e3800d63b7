/*
 * Activity base with a BaseViewModel type parameter. Its final isInitEnabled returns false, so
 * onCreate never calls onPreInit or initViews.
 */
package com.valranex.dralanix.base

import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel

abstract class BaseLorlaroVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseLorlaroActivity<VB>()  {
    final override fun isInitEnabled(): Boolean {
        return false
    }
}
