/*
 * A TabLayout in which each tab made by newTab gets a FocusListener on its view.
 */
package com.zenverex.emulator64.view

import android.content.Context
import android.util.AttributeSet
import app.runnables.FocusListener
import com.google.android.material.tabs.TabLayout

class TvTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {

    override fun newTab(): Tab {
        val tab = super.newTab()
        // Attached before the tab is returned, so every caller of newTab gets a tab that already
        // carries the listener.
        tab.view.onFocusChangeListener = FocusListener(0, tab)
        return tab
    }
}
