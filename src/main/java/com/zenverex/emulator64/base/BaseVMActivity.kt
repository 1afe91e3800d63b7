/*
 * An activity base that adds a lazily created view model and fixes the order of the setup hooks
 * after super.onCreate: onAfterCreate, initView, onContentReady, then initData.
 */
package com.zenverex.emulator64.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import com.valranex.common.base.IBase

@SuppressLint("Registered")
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>(), IBase {

    /**
     * The VM of the subclass, read from its generic type arguments by [ViewModelSupplier].
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy { ViewModelSupplier(ViewModelSupplier.POSITION_ACT_VM, this)() as VM }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAfterCreate runs first, so menus and adapters set up there exist before initView,
        // onContentReady and initData use them.
        onAfterCreate()
        initView()
        onContentReady()
        initData()
    }

    final override val isImmersionEnabled: Boolean = false
}
