package com.zenverex.emulator64.activities

import android.view.View

class SearchActionListener(
    val activity: SearchActivity,
    mode: Int
) : View.OnClickListener {

    /**
     * Fixed at construction, so each button gets its own listener with its own mode.
     */
    val mode: Int

    // Mode 0 clears the query; any other mode deletes the last character,
    // or shows the result view when the query is already empty.
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.binding.edInput.text.clear()
            }
            else -> {
                activity.binding.run {
                    if (edInput.text.isEmpty()) {
                        activity.setResultVisible(true)
                    } else {
                        // dropLast(1) always removes the final character, wherever the cursor is,
                        // and replaces the whole text.
                        edInput.setText(edInput.text.dropLast(1))
                    }
                }
            }
        }
    }

    init {
        this.mode = mode
    }
}
