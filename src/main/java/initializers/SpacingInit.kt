package initializers

import com.blankj.utilcode.util.SizeUtils

/**
 * Initial value of the stage lists' item spacing, in px: 12 dp (kinds 9 and 10, the two stage
 * list adapters).
 */
class SpacingInit(private val kind: Int) : () -> Any {
    override fun invoke(): Any = SizeUtils.dp2px(12f)
}
