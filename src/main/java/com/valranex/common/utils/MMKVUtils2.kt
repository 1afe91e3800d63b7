/*
 * Keeps app state in MMKV through Kotlin property delegates, each keyed by its property's name,
 * with one shared in-memory map in front of storage. Objects and lists are stored as Gson JSON
 * strings, while the primitive delegate maps String, Int, Long, Float and Boolean onto MMKV's
 * typed getters and putters. Every setter writes to MMKV first and then stores the value in the
 * map. Later reads of that name return the stored instance without touching storage. Reads before
 * any write go to MMKV each time and are not cached. The functions at the end expose the same
 * properties under other names.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.gamepad.JoyStick2
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object MMKVUtils2 {
    /**
     * The default MMKV instance, opened on first use.
     */
    val mmkv: MMKV by lazy {
        // MMKV must be initialized before defaultMMKV is called, and the lazy block makes both
        // happen once, on first access.
        MMKV.initialize(Utils.getApp())
        MMKV.defaultMMKV()
    }

    /**
     * All three delegate classes share this map, keyed only by property name, so two delegated
     * properties with the same name share one entry; only setters fill it.
     */
    private val cache = hashMapOf<String, Any?>()
    /**
     * When the key is missing, "{}" is decoded, so an unset value gives an object built by Gson
     * from an empty JSON object rather than null.
     */
    class MMKVObjectDelegate<T : Any>(private val type: Class<T>) : ReadWriteProperty<Any?, T> {
        private val defaultJson = "{}"

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            if (cache.containsKey(property.name)) {
                return cache[property.name] as T
            }
            return GsonUtils.fromJson(mmkv.decodeString(property.name, defaultJson), type)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            mmkv.encode(property.name, GsonUtils.toJson(value))
            cache[property.name] = value
        }
    }

    /**
     * The runtime type of defaultValue picks the MMKV getter, e.g. a default of false reads
     * getBoolean(name, false); for any other type the read always gives the default.
     */
    class MMKVDelegate<T : Any>(private val defaultValue: T) : ReadWriteProperty<Any?, T> {
        @Suppress("UNCHECKED_CAST")
        fun readValue(property: KProperty<*>): T {
            if (cache.containsKey(property.name)) {
                return cache[property.name] as T
            }
            return when (defaultValue) {
                is String -> mmkv.getString(property.name, defaultValue) as T
                is Int -> mmkv.getInt(property.name, defaultValue) as T
                is Long -> mmkv.getLong(property.name, defaultValue) as T
                is Float -> mmkv.getFloat(property.name, defaultValue) as T
                is Boolean -> mmkv.getBoolean(property.name, defaultValue) as T
                else -> defaultValue
            }
        }
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = readValue(property)
        fun writeValue(property: KProperty<*>, value: T) {
            // A value of a type outside the five branches is not written to MMKV but still goes
            // into the cache, so it lasts only for the life of the process.
            when (value) {
                is String -> mmkv.putString(property.name, value)
                is Int -> mmkv.putInt(property.name, value)
                is Long -> mmkv.putLong(property.name, value)
                is Float -> mmkv.putFloat(property.name, value)
                is Boolean -> mmkv.putBoolean(property.name, value)
            }
            cache[property.name] = value
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(property, value)
        }

    }
    /**
     * Missing keys decode "[]" to an empty list; getParameterized builds List<type> so Gson
     * creates elements of that class instead of generic maps.
     */
    class MMKVObjectsDelegate<T : Any>(private val type: Class<T>) : ReadWriteProperty<Any?, List<T>> {
        private val emptyListJson = "[]"

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): List<T> {
            if (cache.containsKey(property.name)) {
                return cache[property.name] as List<T>
            }
            val listType = TypeToken.getParameterized(List::class.java, type).type
            return GsonUtils.getGson().fromJson(mmkv.decodeString(property.name, emptyListJson), listType)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>) {
            mmkv.encode(property.name, GsonUtils.toJson(value))
            cache[property.name] = value
        }
    }

    /**
     * Storage keys are the property names themselves, such as "userInfo" and "vipInfo", so
     * renaming a property loses its stored value.
     */
    var userInfo by MMKVObjectDelegate(UserInfo::class.java)
    var vipInfo by MMKVObjectDelegate(UserVipInfo::class.java)
    var autoSaveState by MMKVDelegate<Boolean>(false)
    var screenshotByAutoArchive by MMKVDelegate<Boolean>(true)
    var gamepadBlacklist by MMKVObjectsDelegate(JoyStick2::class.java)
    var mapVersionCode by MMKVDelegate<String>("{}")

    // Other names under which callers read and write the properties above.
    var userInfo2: UserInfo
        get() = userInfo
        set(value) { userInfo = value }
    /**
     * JvmName gives these functions JVM names that don't clash with the accessors generated for
     * userInfo2, userInfo, vipInfo and gamepadBlacklist2.
     */
    @JvmName("userInfo2Value")
    fun getUserInfo2(): UserInfo = userInfo
    @JvmName("setUserInfoValue")
    fun setUserInfo(value: UserInfo) { userInfo = value }
    @JvmName("vipInfo2Value")
    fun getVipInfo2(): UserVipInfo = vipInfo
    @JvmName("vipInfoValue")
    fun getVipInfo(): UserVipInfo = vipInfo
    @JvmName("setVipInfoValue")
    fun setVipInfo(value: UserVipInfo) { vipInfo = value }
    var gamepadBlacklist2: List<JoyStick2>
        get() = gamepadBlacklist
        set(value) { gamepadBlacklist = value }
    @JvmName("gamepadBlacklist2Value")
    fun getGamepadBlacklist2(): List<JoyStick2> = gamepadBlacklist
}
