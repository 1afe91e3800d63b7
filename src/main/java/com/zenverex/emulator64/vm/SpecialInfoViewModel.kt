/*
 * Has no members of its own; SpecialInfoFetchData writes totalCount here.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.base.BaseViewModel

class SpecialInfoViewModel : BaseViewModel()
