/*
 * Empty screen that only inflates ActivityTestBinding on top of BaseActivity.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityTestBinding

class TestActivity : BaseActivity<ActivityTestBinding>() {

	override fun inflateBinding() = ActivityTestBinding.inflate(layoutInflater)
}
