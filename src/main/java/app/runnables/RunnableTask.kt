/*
 * A Runnable whose work is picked by kind, with target cast to the type that branch needs;
 * unlisted kinds do nothing. Kind 0 restores focus on a recycler view, and kind 8 focuses an edit
 * text and posts kind 9 to raise the soft keyboard. Kind 15 hands a Launcher to its scheduled run,
 * kind 16 sends a key event to the current top view, and kind 17 triggers a retry click.
 */
package app.runnables

import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.valranex.common.extension.loggerFor
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ViewUtils2
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.view.FocusRecyclerView
import com.zenverex.libemucore.Launcher



class RunnableTask(val kind: Int, val target: Any?) : Runnable {
    
    override fun run() {
        when (kind) {
            0 -> {
                with(target as FocusRecyclerView) {
                    // NO_ID means no position is remembered, so nothing is focused.
                    if (focusPosition != View.NO_ID) {
                        adapter?.let {
                            // The position is clamped into the adapter's range: with 5 items a
                            // stored 7 becomes 4, and an empty adapter gives -1, which the next
                            // check raises to 0.
                            if (focusPosition >= it.itemCount) {
                                focusPosition = it.itemCount - 1
                            }
                            if (focusPosition < 0) {
                                focusPosition = 0
                            }
                            //指定选中
                            val vh = findViewHolderForAdapterPosition(focusPosition)
                            // The holder is null when that row is not laid out, and focus is then
                            // left where it is.
                            vh?.let {
                                Log.d("FRV", "【APP】restoreFocus: $focusPosition")
                                vh.itemView.requestFocus()
                            }
                        }
                    }
                }
            }
            
            8 -> {
                with(target as EditText) {
                    requestFocus()
                    // The keyboard request is posted so it runs after the focus change has been
                    // handled.
                    post(RunnableTask(9, this))
                }
            }
            
            9 -> {
                with(target as View) {
                    val imm = ContextCompat.getSystemService(
                        this.context, InputMethodManager::class.java
                    ) as InputMethodManager
                    // Flag 1 is SHOW_IMPLICIT.
                    imm.showSoftInput(this, 1)
                }
            }
            
            15 -> {
                Launcher.runScheduled(target as Launcher)
            }
            
            16 -> {
                with(ViewUtils2) {
                    // An input connection stored in the top view's tag is reused; otherwise a new
                    // non-editor connection is built on that view.
                    topView?.let {
                        val parent = JoyStickManager2
                        loggerFor(parent).log(
                            Log.DEBUG
                            , "top view $it"
                        )
                        (it.tag as? BaseInputConnection ?: BaseInputConnection(it, false))
                            .sendKeyEvent(target as KeyEvent)
                    } ?: with(JoyStickManager2){
                        "top view is null(${Build.VERSION.SDK_INT})".run {
                            // With no top view the key event is dropped and only an error with the
                            // SDK level is logged.
                            loggerFor(this@with).e(this)
                        }
                    }
                }
            }
            
            17 -> {
                val mOnRetryClickListener = target as StateView.OnRetryClickListener
                // Calls the listener directly on this thread, just as a retry click would.
                mOnRetryClickListener.onRetryClick()
            }
        }
    }
}
