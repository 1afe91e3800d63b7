/*
 * Sends every click, whatever view was clicked and even when v is null, to one call on the
 * trailing load-state adapter.
 */
package adapter.loadstate

import android.view.View
import com.chad.library.adapter4.loadState.trailing.DefaultTrailingLoadStateAdapter

class LoadStateRetryListener(val adapter: DefaultTrailingLoadStateAdapter, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.g()
    }
}
