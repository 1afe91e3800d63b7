/*
 * Inflates FragmentBattleBinding as its view and adds nothing to the base view-model fragment's
 * behaviour.
 */
package com.zenverex.emulator64.fragment

import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentBattleBinding

class BattleFragment : BaseVMFragment<FragmentBattleBinding, BaseViewModel>() {

    override fun createBinding(): FragmentBattleBinding {
        return FragmentBattleBinding.inflate(layoutInflater)
    }
}
