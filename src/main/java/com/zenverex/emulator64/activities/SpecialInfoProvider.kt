/*
 * Builds one lazily created value of SpecialInfoActivity, chosen by index: the paging adapter, the
 * "title" extra or the "id" extra.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.adapter.GamePagingAdapter

// Lazy initializers of SpecialInfoActivity, chosen by index
class SpecialInfoProvider(
    private val activity: SpecialInfoActivity,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (index) {
            0 -> return GamePagingAdapter(activity::onItemLongClicked)

            1 -> return activity.intent.getStringExtra("title")
            else -> {
                val id = activity.intent.getStringExtra("id")
                // A missing "id" extra throws here, while a missing title gives null.
                return id!!
            }
        }
    }
}
