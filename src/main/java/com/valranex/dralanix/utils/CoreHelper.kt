/*
 * Keeps each game's key macros in one JSON file, keysprite/<gameId>.json under the config folder.
 * getKeySprites reads the whole map, and saveKeySprite reads it, changes one slot and writes it
 * all back. Both are synchronized on this object, so within one process a save never overlaps
 * another save or read. A linked map keeps the slots in insertion order.
 */
package com.valranex.dralanix.utils

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valranex.common.utils.PathUtils2
import com.valranex.dralanix.entries.KeySprite2
import java.io.File

/**
 * Per-game key macros (slots "M1".."M4"), kept as JSON in the config folder.
 */
object CoreHelper {
    private fun spriteFile(gameId: String) = File(PathUtils2.getConfigDir(), "keysprite/$gameId.json")

    @JvmStatic
    @Synchronized
    fun getKeySprites(gameId: String): Map<String, KeySprite2?> {
        val file = spriteFile(gameId)
        // A missing file gives an empty map, and so does unreadable JSON. A later save then
        // rewrites the file with only the slot it stores.
        if (!file.exists()) return linkedMapOf()
        return try {
            GsonUtils.fromJson<LinkedHashMap<String, KeySprite2?>>(
                FileIOUtils.readFile2String(file),
                object : TypeToken<LinkedHashMap<String, KeySprite2?>>() {}.type
            ) ?: linkedMapOf()
        } catch (e: Exception) {
            linkedMapOf()
        }
    }

    /**
     * This is not synchronized itself, but it goes through the synchronized getKeySprites.
     */
    @JvmStatic
    fun getKeySprite(gameId: String, key: String): KeySprite2? = getKeySprites(gameId)[key]

    /**
     * Stores the macro of a slot; null removes it.
     */
    @JvmStatic
    @Synchronized
    fun saveKeySprite(gameId: String, key: String, sprite: KeySprite2?) {
        // Removing a slot that isn't stored leaves the map unchanged, and the file is still
        // rewritten.
        val sprites = LinkedHashMap(getKeySprites(gameId))
        if (sprite == null) sprites.remove(key) else sprites[key] = sprite
        val file = spriteFile(gameId)
        // Creates the keysprite folder on the first save for any game.
        file.parentFile?.mkdirs()
        // The false argument overwrites the file rather than appending to it.
        FileIOUtils.writeFileFromString(file, GsonUtils.toJson(sprites), false)
    }
}
