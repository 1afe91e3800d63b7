/*
 * Builds the key mapping list for one controller slot, emulator and game, starting from the
 * emulator's defaults and layering keyconf files over them. If a file exists for the specific game
 * id, that file alone is applied. Otherwise, for slot 0 and then the given gamepad number, the
 * global, emulator and game files are applied in turn. Later files replace the mappings of any
 * keys they mention. The last slot picked on the mapping screen is kept in memory only.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.Emu
import com.valranex.common.GamepadMapping
import com.valranex.common.db.getInstance
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.extension.logger
import java.io.File

object KeyMappingHelper {
    @JvmStatic
    fun getDefaultKeySettings(emuId: Int): ArrayList<KeySettingItem> {
        // Each item gets a new mapping list, so edits to the result leave the source defaults
        // unchanged; the !! throws if the emulator has no gamepad mapping.
        return ArrayList(GamepadMapping.forEmu(emuId)!!.keySettings.map {
            KeySettingItem(
                it.keyCode,
                mutableListOf<Int>().apply {
                    addAll(it.mapping)
                },
                it.modify,
                it.keyCodeName
            )
        })
    }

    /**
     * Edits keySettingItems in place. Each line of the file is "mapped=key", and lines for the
     * same key collect together: "96=23" and "97=23" give key 23 the mapping [96, 97]. That
     * mapping replaces the item's mapping wholesale rather than merging with it. Keys not in the
     * file keep their earlier mapping, and keys in the file but not in the list are ignored.
     */
    fun applyKeyConfFile(keySettingItems: ArrayList<KeySettingItem>, keyMappingFile: File) {
        if (!FileUtils.isFileExists(keyMappingFile)) {
            return
        }
        logger().log(Log.INFO, "read key mapping file. ${keyMappingFile.absolutePath}")

        val mappings = mutableListOf<KeySettingItem>()
        // 每行格式: 映射键码=键码
        (FileIOUtils.readFile2List(keyMappingFile) ?: emptyList<String>()).map { line ->
            val pair = line.split("=").map { it.toIntOrNull() }.filterNotNull()
            pair
        }.filter {
            it.size == 2
        }.forEach forEachLine@{ pair ->
            val (mappedKeyCode, keyCode) = pair

            var keySettingItem: KeySettingItem? = null
            for (item in mappings) {
                if (item.keyCode == keyCode) {
                    keySettingItem = item
                    break
                }
            }

            if (keySettingItem == null) {
                mappings.add(
                    KeySettingItem(
                        keyCode,
                        mutableListOf(mappedKeyCode)
                    )
                )
            } else {
                keySettingItem.mapping.add(mappedKeyCode)
            }
        }
        logger().log(Log.DEBUG, "$mappings")

        for ((index, item) in keySettingItems.withIndex()) {
            var keySettingItem: KeySettingItem? = null
            for (mappingItem in mappings) {
                if (mappingItem.keyCode == item.keyCode) {
                    keySettingItem = mappingItem
                    break
                }
            }
            if (keySettingItem != null) {
                keySettingItems[index].mapping = keySettingItem.mapping
            }
        }
    }

    fun getKeySettings(
        gamepadNumber: Int,
        emuId: Int,
        gameId: String,
    ): ArrayList<KeySettingItem> {
        logger().log(Log.DEBUG, "getKeySettings. emuId = $emuId, gameId = $gameId, gamepadNumber = $gamepadNumber")

        // Work on a copy so the list can be edited in place by applyKeyConfFile.
        val keySettingItems = ArrayList(getDefaultKeySettings(emuId))

        val keyConfFileForId = XJUtils2.getKeyconfFile(emuId, gamepadNumber, gameId)
        // A game-id file overrides all the layered files below, which are then never read.
        if (FileUtils.isFileExists(keyConfFileForId)) {
            applyKeyConfFile(keySettingItems, keyConfFileForId)
            return keySettingItems
        }

        // Slot 0 is applied first and the player's own slot second, so the player's files win;
        // distinct stops slot 0 from being applied twice.
        for (keyconfTypeId in listOf(
            0,
            gamepadNumber
        ).distinct()) {
            // 读取全局任意游戏按键映射
            val keyMappingFile = File(PathUtils2.getConfigDir() + "/${keyconfTypeId}.keyconf")
            applyKeyConfFile(keySettingItems, keyMappingFile)
            // 读取模拟器任意游戏按键映射
            if (emuId != 0) {
                // emuId 0 skips the emulator layer; any other id must exist, or the !! throws.
                val emu = Emu.byId(emuId)!!
                val keyMappingFileForEmu =
                    File(PathUtils2.getConfigDir() + "/${emu.code.lowercase()}.${keyconfTypeId}.keyconf")
                applyKeyConfFile(keySettingItems, keyMappingFileForEmu)
            }
            // 读取当前正在玩游戏按键映射
            if (gameId != "0") {
                // gameId "0" skips the game layer; any other id must be in the database, or the !!
                // throws.
                getInstance().dlGameDao().getGameById(gameId)!!.let {
                    val keyMappingFileForGame = File(
                        "${it.filename}.${keyconfTypeId}.keyconf",
                    ).let { file ->
                        if (it.filename!!.contains("/")) {
                            file
                        } else {
                            File(it.saveDir, file.name)
                        }
                    }
                    applyKeyConfFile(keySettingItems, keyMappingFileForGame)
                }
            }
        }

        return keySettingItems
    }

    fun getKeyMappings(gamepadNumber: Int, emuId: Int, gameId: String): ArrayList<KeySettingItem> =
        getKeySettings(gamepadNumber, emuId, gameId)

    /** The slot (player) last picked on the key-mapping screen. */
    private var lastSlot = 0

    fun getLastChoiceSlot(): Int = lastSlot

    /**
     * No range check is applied, and the value is lost when the process ends.
     */
    fun setLastChoiceSlot(slot: Int) {
        lastSlot = slot
    }
}
