package com.valranex.dralanix.activities

import com.valranex.dralanix.base.LorlaroArgs

/** The extra that carries the game (a DlGame) to the older stage select: the in-game menu's game extra. */
val KEY_INTENT_GAME = LorlaroArgs.GAME.value
