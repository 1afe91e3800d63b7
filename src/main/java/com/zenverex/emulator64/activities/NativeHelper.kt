package com.zenverex.emulator64.activities

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame

/** Opens the running game's cheat editor. */
object NativeHelper {

    /**
     * Opens CheatsOpActivity for [game]'s emulator: it edits [cheat] (null: adds a new one) under
     * [title], with [name] in its name field.
     */
    fun editCheat(game: DlGame, cheat: Cheat2?, title: String, name: String) {
        ActivityUtils.startActivity(
            Intent(Utils.getApp(), CheatsOpActivity::class.java).putExtra("param", cheat)
                .putExtra("emuId", game.emuId ?: -1).putExtra("title", title).putExtra("name", name)
        )
    }
}
