/*
 * Serves as a removal test for listeners bound to one view: kind 0 matches a listener whose anchor
 * view is that view, and any other kind removes such listeners from a list and reports whether the
 * list is now empty.
 */
package com.zenverex.emulator64.download

import android.view.View
import com.valranex.common.utils.SwitchPredicate

class ViewListenerFilter(private val kind :Int, private val view: View): Function1<Any?, Boolean>{
    override fun invoke(p1: Any?): Boolean {
        return when(this.kind){
            0 -> {
                val listener = p1 as DlMgr.DownloadListener
                listener.views.anchorView.value?.get() == view
            }
            else ->{
                val l = p1 as MutableList<DlMgr.DownloadListener>
                l.removeIf(SwitchPredicate(2, ViewListenerFilter(0, view)))
                l.isEmpty()
            }
        }
    }
}
