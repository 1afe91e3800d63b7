package com.valranex.common.extension

/** True when every bit of [flag] is set in this value. */
fun Int.hasFlag(flag: Int): Boolean = this and flag == flag

/** True when every bit of [flag] is set in [value]. */
fun isFlagSet(value: Int, flag: Int): Boolean = value.hasFlag(flag)
