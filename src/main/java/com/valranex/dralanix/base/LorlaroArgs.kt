package com.valranex.dralanix.base

/**
 * Intent extra keys of the in-game screens.
 */
enum class LorlaroArgs(val value: String) {
    GAME("game"),
}
