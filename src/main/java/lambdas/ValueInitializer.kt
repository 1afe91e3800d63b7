package lambdas

import com.blankj.utilcode.util.SizeUtils

/**
 * Initial values of the combo-skill lists: kind 8 is the corner radius of a role row, 8 dp in px.
 */
class ValueInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = SizeUtils.dp2px(8f)
}
