package app.runnables

import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * Focus listener chosen by [kind]: 0 selects [tab] when its view gains focus, so moving along the
 * tabs with the remote switches the page.
 */
class FocusListener(private val kind: Int, private val tab: TabLayout.Tab) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> if (hasFocus && !tab.isSelected) tab.select()
        }
    }
}
