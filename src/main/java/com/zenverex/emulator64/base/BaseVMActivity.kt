package com.zenverex.emulator64.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import com.valranex.common.base.IBase

@SuppressLint("Registered")
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>(), IBase {

    /**
     * Declared as BaseViewModel rather than VM, so VM-specific members need a cast.
     */
    val viewModel by viewModelLazy<BaseViewModel>()

    /**
     * onAfterCreate then onContentReady run inside super.onCreate of any subclass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onAfterCreate()
        onContentReady()
    }

    final override fun isImmersionEnabled(): Boolean = false
}
