/*
 * Runs one of three item-click actions chosen by caseId, and the four constructor slots hold
 * different objects in each case. Case 0 turns a server key-info response into a KeySprite macro
 * and saves it to one of four combo slots. Case 1 compares the selected label with two known
 * labels, then either resets the core or opens the filter dialog. Any other caseId opens the help
 * page for the tapped list item. Every slot is cast on each call, so a mismatched object fails
 * with a ClassCastException at click time.
 */
package com.valranex.dralanix.activities

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.entities.GetKeyInfoResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.v1.HelpItem
import com.valranex.common.extension.loggerFor
import com.valranex.dralanix.entries.KeySprite2
import com.valranex.dralanix.utils.CoreHelper
import com.zenverex.emulator64.activities.GameListActivity
import com.zenverex.emulator64.activities.HelpActivity
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.libemucore.KeySprite
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

class ActionFunction2 (val list: Any?, val activity: Any?, val data: Any?, val extra: Any?, val caseId: Int) : (Any?, Any?) -> Any
{

    override operator fun invoke(key: Any?, index: Any?):Any {

        // index must be a non-null Int in every case, because it is cast before the branch is
        // chosen; only case 1 reads key.
        val key = key as String?
        val index = index as Int

        return when (caseId) {

            0 -> {
                val item = (list as List<*>)[index] as String
                val respData = (data as BaseResp<GetKeyInfoResp>).data!!
                val comboActivity = activity as ComboSkillActivity
                val keySprite = KeySprite()
                keySprite.setCore(respData.core)

                // For the rest of case 0 this hides the string key argument.
                val key = extra as GameKeysListResp

                // Direction data is copied only when isdirection is the string "1", and then all
                // four fields must be non-null or the !! throws.
                if (key.isdirection == "1") {
                    val directionCheck = KeySprite.DirectionCheck()
                    directionCheck.offset = key.offset!!
                    directionCheck.segment = key.segment!!
                    directionCheck.memLength = key.memLength!!
                    directionCheck.directionValue = key.directionValue!!
                    keySprite.setDirCheck(directionCheck)
                }


                val keys = arrayListOf<KeySprite.Key>()
                for (i in respData.keys) {
                    val k = KeySprite.Key()
                    k.keyCode = i.keycode.toLong()
                    k.timeToUp = i.timeToUp
                    k.timeToDown = i.timeToDown
                    keys.add(k)
                }
                // When the key list is empty, the sprite's keys are left unset instead of being
                // given an empty list.
                if (keys.isNotEmpty()) {
                    keySprite.setKeys(keys)
                }
                // macro id for each of the four combo slots
                val macroIds = listOf(
                    313,
                    314,
                    315,
                    316
                )
                comboActivity.hasChanges = true
                // index selects the macro id, so it must be 0 to 3: index 2 gives 315, and index 4
                // throws.
                keySprite.setMacroId(macroIds[index])
                val keyTurbo = KeySprite2(
                    1,
                    keySprite
                )
                CoreHelper.saveKeySprite(comboActivity.gameInfo().gameId, item, keyTurbo)
                ToastUtils.showShort(R.string.xj_operation_success)

            }
            1 -> {
                val firstOption = list as String
                val gameInfo = activity as IGameInfo
                val secondOption = data as String
                val gameListActivity = extra as GameListActivity
                if (key == firstOption) {
                    XJUtils.resetCore(gameInfo)
                } else if (key == secondOption) {
                    val dialog = gameListActivity.filterDialog.value as FilterTypeAndLangDialog
                    dialog.show()
                }
                Unit
            }
            else -> {
                val item = (list as List<*>)[index] as HelpItem
                // A missing id or title is logged and shown in a toast, and the method returns
                // before any screen opens, so the !! calls below run only after both were seen
                // non-null.
                if (item.id == null || item.title == null) {
                    (activity as CoroutineScope).loggerFor().w("pid or title is null. $item")
                    ToastUtils.showShort("pid or title is null")
                    return Unit
                }
                HelpActivity.start(
                    data as Activity,
                    item.id!!,
                    extra as String,
                    item.title!!
                )
                Unit
            }

        }
    }
}
