/*
 * Turns a chosen menu label into an up or down vote on a cheat. It starts the matching request
 * through XJUtils2.reqCoroutine and attaches a success handler bound to the fragment.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.XJUtils2

class CheatVoteHandler(
    private val goodLabel: String,
    private val fragment: CheatsShareFragment,
    private val cheat: CheatResp,
    private val badLabel: String,
) : (String, Int) -> Unit {
    override fun invoke(
        text: String,
        position: Int,
    ) {
        // Labels are compared by text, so any other label does nothing. Only the bad vote is
        // logged before its request.
        when {
            text == goodLabel ->
                XJUtils2.reqCoroutine(CheatGoodRequest(cheat, fragment))
                    .onSuccess(null, CheatGoodDone(fragment))
            text == badLabel -> {
                loggerFor(fragment).log(Log.INFO, "onLlBadClicked $cheat")
                XJUtils2.reqCoroutine(CheatBadRequest(cheat, fragment))
                    .onSuccess(null, CheatBadDone(fragment))
            }
        }
    }
}
