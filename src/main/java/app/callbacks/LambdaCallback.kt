/*
 * A function object whose behaviour is picked by kind, with the argument and target cast to
 * whatever that branch expects; a wrong type throws ClassCastException. Kind 0 watches paging load
 * states for a focus recycler view and hands focus restoring to a RunnableTask. Kinds 2 and 3 turn
 * a file into a path relative to a base directory, and kind 4 compares joystick descriptors.
 */
package app.callbacks

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import app.runnables.RunnableTask

import com.valranex.common.db.table.DlGame
import com.valranex.common.gamepad.JoyStick2
import com.valranex.dralanix.base.BaseMenuActivity
import com.zenverex.emulator64.view.FocusRecyclerView

import java.io.File

/**
 * Any kind outside 0, 2, 3 and 4, including 1, goes to the else branch and finishes the target
 * activity.
 */
class LambdaCallback(val kind: Int, val target: Any?) : (Any?) -> Any? {
    
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val loadState = p as CombinedLoadStates
                with(target as FocusRecyclerView) {
                    when (loadState.refresh) {
                        is LoadState.Loading -> {
                            onLoading()
                        }
        
                        is LoadState.NotLoading -> {
                            // Posting runs the same kind in RunnableTask on a later pass of the
                            // view's message queue rather than inside this callback.
                            post(RunnableTask(kind, target))
                        }
        
                        is LoadState.Error -> {
                            post(RunnableTask(kind, target))
                        }
                    }
                }
                return Unit
            }
            
            2 -> {
                val file = p as File
                // Every occurrence of saveDir is removed, not just a leading one; for saveDir
                // "/data/g" and file "/data/g/a.sav" the result is "/a.sav", then "a.sav".
                return file.absolutePath.replace((target as DlGame).saveDir, "").removePrefix("/")
            }
            
            3 -> {
                val file = p as File
                return file.absolutePath.replace(target as String, "").removePrefix("/")
            }
            
            4 -> {
                val stick = p as JoyStick2
                // The Boolean result is true when both sticks report the same descriptor.
                return stick.descriptor == (target as JoyStick2).descriptor
            }
            
            else -> {
                (target as BaseMenuActivity<*>).finish()
                return Unit
            }
        }
    }
}
