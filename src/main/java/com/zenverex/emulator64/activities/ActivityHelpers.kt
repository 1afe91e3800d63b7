package com.zenverex.emulator64.activities

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.XJUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Whether the cheat screen was opened in locked mode (extra "locked_mode"; false when absent).
 */
fun Intent.getLockedMode(): Boolean = getBooleanExtra("locked_mode", false)

/**
 * The game the cheat screens work on: the running game (the screens' start intents carry no game).
 */
fun Intent.getDlGame(): DlGame? = XJUtils2.getRunningGame()

/**
 * Runs [request] off the main thread in this owner's scope and hands its result to [onSuccess] on
 * the main thread; a failed request goes to the common HTTP error handling.
 */
fun <T> LifecycleOwner.launchInMain(request: suspend () -> T, onSuccess: (T) -> Unit) {
    lifecycleScope.launch(Dispatchers.Main) {
        val result = try {
            withContext(Dispatchers.IO) { request() }
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            return@launch
        }
        onSuccess(result)
    }
}
