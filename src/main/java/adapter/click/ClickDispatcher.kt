/*
 * Routes a click on a bound row to the adapter's listeners and passes the row's current
 * binding-adapter position. Non-zero modes choose the listener by the clicked view's id.
 */
package adapter.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

// Mode 0 dispatches item clicks, any other mode dispatches clicks on child views by their id.
class ClickDispatcher<T : Any>(
    val viewHolder: RecyclerView.ViewHolder,
    val adapter: BaseQuickAdapter<T, *>,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, so a click that lands while the holder is
                // unbound is dropped and no listener sees an invalid index.
                if (bindingAdapterPosition == -1) return
                adapter.b?.d(adapter, v, bindingAdapterPosition)
            }

            else -> {
                val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                if (bindingAdapterPosition == -1) return
                // A null map, or an id with no entry, ends the click silently.
                adapter.d?.get(v.id)?.let { listener ->
                    listener.a(adapter, v, bindingAdapterPosition)
                }
            }
        }
    }
}
