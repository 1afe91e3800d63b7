/*
 * Holds a lazily built SoundPool with default settings and an insertion-ordered map from String
 * keys to Int values.
 */
package com.valranex.common.utils

import android.media.SoundPool
import java.util.LinkedHashMap

object SoundPoolUtil {
    private val soundPool by lazy { SoundPool.Builder().build() }
    private val soundMap: LinkedHashMap<String, Int> = linkedMapOf()

}
