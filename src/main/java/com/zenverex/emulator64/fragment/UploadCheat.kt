/*
 * Sends the cheat's code and description, with the current game's id and core, to cheatUpload and
 * returns the response unchanged.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.Cheat2
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheatResp
import com.valranex.common.inet.getV1Service

suspend fun uploadCheat(fragment: MyCheatsFragment, cheat: Cheat2): BaseResp<CheatResp> {
    return getV1Service().cheatUpload(fragment.getGame().gameId, fragment.getGame().emuCore!!, cheat.code, cheat.description)
}
