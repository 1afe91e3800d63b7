package com.zenverex.emulator64.base

import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    /**
     * The VM of the subclass, read from its generic type arguments by [ViewModelSupplier].
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy { ViewModelSupplier(2, this)() as VM }
}
