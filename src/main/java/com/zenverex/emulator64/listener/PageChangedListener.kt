/*
 * Callback contract for paged views: scroll progress and selection with an optional RT argument.
 */
package com.zenverex.emulator64.listener

interface PageChangedListener<RT: Any> {

    fun onPageScrolled(current: Int, total: Int)

    fun onPageSelected(args: RT?)
}
