/*
 * Builds one config object by reading the JSON files app, emu-, core- and game- from a directory,
 * in that order. Their top-level keys are merged so that a later file overrides an earlier one.
 * Gson then converts the merged map to a type the caller supplies. loadConfig and getMergedConfig
 * take the directory from PathUtils2 and cast the result. saveConfig writes an object back as JSON
 * to either the game- file or the app file in that same directory.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.FileIOUtils
import com.valranex.common.extension.loggerFor
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

object ConfigMerger {

    /**
     * This single Gson instance is shared by all the load and save paths.
     */
    val gson by lazy { GsonBuilder().create() }

    /**
     * The file text is parsed as a generic string-keyed map, so that keys can be merged before the
     * target type is known.
     */
    val mapType by lazy { object : TypeToken<Map<String, Any>>() {}.type }

    /**
     * 加载并合并多个 JSON 配置文件（使用外部指定的 Type 类型和路径参数）
     * @param emuId 模拟器ID，对应文件名 emu-${emuId}.${ext}
     * @param coreName 核心名称，对应文件名 core-${coreName}.${ext}
     * @param gameName 游戏名，对应文件名 game-${gameName}.${ext}
     * @param dir 配置文件目录
     * @param ext 配置文件扩展名
     * @param type 要转换的目标类型（GSON的Type类型，如TypeToken.getType()）
     * @return 合并后转换得到的目标对象
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun loadMergedConfig(
        emuId: Int?,
        coreName: String?,
        gameName: String?,
        dir: String,
        ext: String,
        type: Type,
    ): Any? {
        // 按优先级顺序生成文件名（用于合并）
        val priorityFileNames = listOfNotNull(
            "app",
            emuId?.let { "emu-$it" },
            coreName?.let { "core-$it" },
            gameName?.let { "game-$it" },
        )

        // Files that are missing, unreadable or empty are skipped, and so is JSON that parses to
        // null. Malformed JSON makes Gson throw.
        val files = priorityFileNames.map { File(dir, "$it.$ext") }
            .filter { it.exists() }
            .mapNotNull { FileIOUtils.readFile2String(it) }
            .filter { it.isNotEmpty() }
            .mapNotNull { gson.fromJson<Map<String, Any>?>(it, mapType) }

        // The merge is shallow. If app holds {"a":"x","b":{"c":"y"}} and game holds
        // {"b":{"d":"z"}}, the result is {"a":"x","b":{"d":"z"}}. A null value never overrides an
        // earlier key.
        val merged = LinkedHashMap<String, Any>().apply {
            files.forEach { jsonMap ->
                jsonMap.forEach { (key, value) ->
                    if (value != null) put(key, value)
                }
            }
        }

        // The map goes back to JSON text and is parsed again, so that Gson can build the requested
        // type from it.
        val jsonMerged = if (merged.isEmpty()) "{}" else gson.toJson(merged)

        return gson.fromJson<Any?>(jsonMerged, type)
    }

    /**
     * 加载并合并多个 JSON 配置文件（使用外部指定的 Type 类型和路径参数）
     * @param emuId 模拟器ID，对应文件名 emu-${emuId}.${ext}
     * @param coreName 核心名称，对应文件名 core-${coreName}.${ext}
     * @param gameId 游戏，对应文件名 game-${gameId}.${configType}
     * @param configType 配置文件扩展名
     * @param clazz 要转换的目标类型
     * @return 合并后转换得到的目标对象
     */
    @JvmStatic
    fun <T> loadConfig(
        emuId: Int? = null,
        coreName: String? = null,
        gameId: String?,
        configType: String,
        clazz: Class<T>,
    ): T {
        // The extension comes from configType, so all of a game's layers must share one extension.
        val dir = PathUtils2.getConfigDir()
        @Suppress("UNCHECKED_CAST")
        return loadMergedConfig(emuId, coreName, gameId, dir, configType, clazz) as T
    }

    /**
     * The key parameter is used as the file extension.
     */
    fun <T> getMergedConfig(
        emuId: Int? = null,
        emuCore: String? = null,
        gameId: String?,
        key: String,
        detailType: Class<T>,
    ): T = loadConfig(emuId, emuCore, gameId, key, detailType)

    /**
     * 传nul代表app配置信息
     */
    @JvmStatic
    fun saveConfig(
        gameName: String? = null,
        ext: String,
        config: Any?,
    ) {
        val dir = PathUtils2.getConfigDir()
        // When gameName is given, the file is game-<name>. Otherwise it is app.
        val filename = listOfNotNull(
            gameName?.let { "game-$it" },
            "app",
        ).firstOrNull()
        filename?.let {
            val file = File(dir, "$it.$ext")
            // A null config is written as the JSON text null.
            val jsonMerged = gson.toJson(config)
            // false means the file is overwritten, not appended to.
            FileIOUtils.writeFileFromString(file, jsonMerged, false)
            loggerFor(this).d("save conf success. filename $filename")
        } ?: run {
            loggerFor(this).w("save conf fail. ext $ext")
        }
    }
}
