package com.zenverex.emulator64.base

import androidx.lifecycle.ViewModelProvider
import com.valranex.common.base.BaseViewModel
import com.zenverex.tv64.R
import java.lang.reflect.ParameterizedType

/**
 * Supplies a value for the target: the disabled page menu item of a [BaseRecyclerViewActivity],
 * or the view model of a [BaseVMActivity] / [BaseVMFragment], whose class is read from the
 * generic type arguments of the target's superclass.
 */
class ViewModelSupplier(
    private val kind: Int,
    private val target: Any
) : () -> Any? {

    companion object {

        const val DEFAULT_POSITION = 0
        const val POSITION_ACT_VM = 1

    }
    /**
     * Any kind other than DEFAULT_POSITION and POSITION_ACT_VM is handled as a fragment, so the
     * target must then be a BaseVMFragment or the cast throws.
     */
    override fun invoke(): Any? {
        when (kind) {
            DEFAULT_POSITION -> {
                // Returns null when the toolbar menu has no action_page item, and the item is left
                // untouched.
                return (target as BaseRecyclerViewActivity<*>).binding.tb.menu
                    .findItem(R.id.action_page)?.apply {
                        isEnabled = false
                    }
            }
            POSITION_ACT_VM -> {
                // The view model class is the last type argument of the activity's superclass
                @Suppress("UNCHECKED_CAST")
                val viewModelClass =
                    ((target as BaseVMActivity<*, *>).javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.last() as Class<BaseViewModel>
                // ViewModelProvider(target) uses the activity's own store, so repeated calls
                // return the same instance while the activity lives.
                return ViewModelProvider(target).get(viewModelClass) as BaseViewModel
            }
            else -> {
                // The view model class is the second type argument of the fragment's superclass
                @Suppress("UNCHECKED_CAST")
                val viewModelClass =
                    ((target as BaseVMFragment<*, *>).javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments[1] as Class<BaseViewModel>
                // Scoped to the fragment, not its activity, so it is not shared with the host's
                // view model.
                return ViewModelProvider(target).get(viewModelClass) as BaseViewModel
            }
        }
    }
}
