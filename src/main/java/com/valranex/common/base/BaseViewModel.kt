package com.valranex.common.base

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models. totalCount is the number of items (or pages) the server reports
 * for the current list; pagers read it to show the page indicator. gameCount is the number of
 * games of the local list that matches the current filter.
 */
open class BaseViewModel : ViewModel() {
    var totalCount: Int = 0
    var gameCount: Int = 0

    /** The same value as [totalCount], under the name some screens set it. */
    var total: Int
        get() = totalCount
        set(value) {
            totalCount = value
        }

    /** The same value as [totalCount], under the name some screens set it. */
    var itemCount: Int
        get() = totalCount
        set(value) {
            totalCount = value
        }
}
