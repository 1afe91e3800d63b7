/*
 * Dispatches one callback chosen by caseId, casting payload and the call argument p1 to the types
 * that case expects, so a mismatched pair throws ClassCastException. Most cases act on an activity
 * and return Unit, while case 4 returns a Boolean, case 6 a response map and case 7 a String. Any
 * caseId outside 0 to 8 runs the last branch, whose casts expect a String message and a
 * SelectStageActivity.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.DownFileResp
import com.valranex.common.extension.loggerFor
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.entities.GamepadManagerItem
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.tv64.R
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.QueryStringDecoder
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class ActionFunction(
    val caseId: Int,
    val payload: Any?,
) : Function1<@ParameterName(name = "p1") Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val act = payload as ArchivesInGameActivity
                // lifecycleScope cancels the save if the activity is destroyed first, and invoke
                // returns before the save finishes.
                act.lifecycleScope.launch {
                    act.saveArchive()
                }
                Unit
            }

            1 -> {
                (payload as ResultAction).invoke()
                Unit
            }

            2 -> {
                // Completing with false answers whoever awaits this deferred; MultiActionLambda's
                // last case completes the same kind of deferred with true after saving.
                val deferred = payload as CompletableDeferred<Boolean>
                deferred.complete(false)
                Unit
            }

            3 -> {
                val fetch = DlMgr.fetch
                // Every download is removed from the download manager first, then the list is
                // cleared so the screen matches the empty store.
                fetch.deleteAll()
                val act = payload as DownloadsActivity
                act.adapter.setAdapterWithState(emptyList<Any>(), null)
                Unit
            }

            4 -> {
                val joyStick = p1 as JoyStick2
                val item = payload as GamepadManagerItem
                // Works as a predicate that is true when the joystick has the same device
                // descriptor as the item's joystick.
                joyStick.descriptor == item.joyStick2.descriptor
            }

            5 -> {
                val act = payload as OpenVipActivity
                act.fetchData()
                Unit
            }

            6 -> {
                val request = p1 as FullHttpRequest
                val uri = request.uri()
                val params = QueryStringDecoder(uri).parameters()
                // Status starts at 1 and is set to 0 only when the filename parameter is missing
                // or fails the ROM check.
                val result = mutableMapOf<String, Any>()
                result["status"] = 1
                val act = payload as PushActivity
                if (params.containsKey("filename")) {
                    // Only the first filename value is used, and any repeated filename values in
                    // the query are ignored.
                    val rawFilename = params["filename"]?.get(0)
                    var filename = ""
                    try {
                        if (!rawFilename.isNullOrEmpty()) {
                            // Escape stray '%' and literal '+' so URLDecoder keeps them as-is
                            filename = try {
                                // For example, a%zb+c%20d becomes a%25zb%2Bc%20d and decodes to
                                // a%zb+c d. Decoding the raw text would turn the + into a space
                                // and reject the lone %.
                                rawFilename.replace(Regex("%(?![0-9a-fA-F]{2})"), "%25")
                                    .replace(Regex("\\+"), "%2B")
                                    .let {
                                        URLDecoder.decode(it, "UTF-8")
                                    }
                            } catch (e: UnsupportedEncodingException) {
                                throw AssertionError(e)
                            }
                        }
                        act.loggerFor().log(Log.DEBUG, "is valid. filename: $filename")
                        // A null or empty filename skips decoding, so the check runs on an empty
                        // string. The result sets the status and message.
                        val isValid = Game2Utils.isRomForEmu(act.emu.shortName, filename)
                        if (!isValid) {
                            val supportedExtensions = act.emu.romExtensions.joinToString(",")
                            result["status"] = 0
                            result["msg"] =
                                "${act.emu.displayName()}仅支持[${supportedExtensions}]文件"
                        }
                    } catch (e: UnsupportedEncodingException) {
                        result["msg"] = e.message ?: "Unknown error"
                    }
                } else {
                    // A request without a filename parameter gets status 0 and the generic
                    // invalid-parameters text.
                    result["status"] = 0
                    result["msg"] = act.getString(R.string.xj_invalid_parameters)
                }
                act.loggerFor().log(Log.DEBUG, "is valid. resp: ${GsonUtils.toJson(result)}")
                result
            }

            7 -> {
                val path = p1 as File
                val game = payload as DlGame
                // Makes the path relative to the game's save directory. With saveDir /data/g,
                // /data/g/a/b.sav gives a/b.sav. A path that does not contain saveDir followed by
                // a slash comes back unchanged.
                path.absolutePath.replace("${game.saveDir}/", "")
            }

            8 -> {
                val result = p1 as DownFileResp
                val act = payload as SchemeActivity
                // runOnUiThread lets this callback arrive on any thread, and ActionRunnable case 3
                // handles the response on the UI thread.
                act.runOnUiThread(ActionRunnable(act, result, 3))
                Unit
            }

            else -> {
                val msg = p1 as String
                // Hides the loading indicator before reporting, so a failed stage download does
                // not leave it on screen.
                XJUtils2.hideLoading()
                val act = payload as SelectStageActivity
                act.loggerFor().e("download select stage file fail. $msg")
                ToastUtils.showShort(R.string.xj_download_fail)
                Unit
            }
        }
    }
}
