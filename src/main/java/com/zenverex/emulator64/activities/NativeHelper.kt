package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame

/** Opens the running game's cheat editor. */
object NativeHelper {

    /**
     * Opens CheatsOpActivity for [game]'s emulator: it edits [cheat] (null: adds a new one) under
     * [title], with [name] in its name field.
     */
    fun editCheat(game: DlGame, cheat: Cheat2?, title: String, name: String) {
        CheatsOpActivity.start(ActivityUtils.getTopActivity(), game.emuId ?: -1, cheat, title, name)
    }
}
