package com.zenverex.emulator64.base

import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    /**
     * Declared as BaseViewModel rather than VM, so VM-specific members need a cast.
     */
    val viewModel by viewModelLazy<BaseViewModel>()
}
