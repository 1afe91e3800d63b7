/*
 * Reloads the specials when retry is tapped on the state view. It repeats SpecialActivity's
 * request and mapping, then writes the result into that activity's view model and adapter. Any
 * change to the request or the item mapping has to be made in both places to keep them matching.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.XJUtils2
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.SpecialAdapter
import com.zenverex.emulator64.extension.setAdapterWithState

class SpecialRetryClickListener(val activity: SpecialActivity) : StateView.OnRetryClickListener {
    override fun onRetryClick() {
        val defaultValue = SpecialActivity.defaultValue

        // Bound to the activity's state view, so the loading and error states show there again on
        // this attempt.
        val req = XJUtils2.reqCoroutineWithView(stateView = activity.stateView as StateView,
            block = { getV1Service().special(1, 100) })


        req.onSuccess(null) {
            val specials = it.specials
            val list = specials.map { item ->
                SpecialAdapter.SpecialItem(
                    bannernew = item.bannernew,
                    id = item.id,
                    name = item.name,
                    desc = item.desc,
                )
            }

            // Touching stateView and specialAdapter here builds the activity's lazies if they
            // don't exist yet.
            activity.viewModel.totalCount = list.size
            (activity.specialAdapter as SpecialAdapter).setAdapterWithState(list, activity.stateView as StateView)

        }
    }


}
