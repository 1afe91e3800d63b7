/*
 * Keeps app settings in the default SharedPreferences through a property delegate keyed by
 * property name, with no in-memory cache, so every read goes to preferences. The runtime type of
 * the default value picks the typed getter and putter. Values other than String, Int, Long and
 * Boolean read as the default and are not written. rootDir2 is the storage root that PathUtils2
 * builds its paths on.
 */
package com.valranex.common.utils

import android.preference.PreferenceManager
import androidx.core.content.edit
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object SP2Utils {
    private val sp by lazy { PreferenceManager.getDefaultSharedPreferences(Utils.getApp()) }
    private class MMKVDelegate<T : Any>(private val defaultValue: T) : ReadWriteProperty<Any?, T> {
        @Suppress("UNCHECKED_CAST")
        fun readValue(property: KProperty<*>): T {
            return when (defaultValue) {
                is String -> { sp.getString(property.name, defaultValue) as T }
                is Int -> {
                    sp.getInt(property.name, defaultValue) as T
                }
                is Long -> { sp.getLong(property.name, defaultValue) as T }
                is Boolean -> { sp.getBoolean(property.name, defaultValue) as T }
                else -> defaultValue
            }
        }
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = readValue(property)

        fun writeValue(property: KProperty<*>, value: T) {
            // Each write is its own edit block, which applies asynchronously because commit is
            // left at its default of false.
            when (value) {
                is String -> sp.edit { putString(property.name, value) }
                is Int -> sp.edit { putInt(property.name, value) }
                is Long -> sp.edit { putLong(property.name, value) }
                is Boolean -> sp.edit { putBoolean(property.name, value) }
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(property, value)
        }

    }

    abstract class MMKVObjectDelegate<T> : ReadWriteProperty<Any?, T>
    abstract class MMKVObjectsDelegate<T
            > : ReadWriteProperty<Any?, List<T>>

    var multithreadedDownload2 by MMKVDelegate<Int>(1)
    /**
     * This default is computed once, when the object initializes, and is used only while no value
     * is stored under "rootDir2".
     */
    var rootDir2 by MMKVDelegate<String>(PathUtils.getRootPathExternalFirst())
    var language by MMKVDelegate<String>("auto")
    var uiMode by MMKVDelegate<Int>(-1)
    // 500 MB
    var reservedDiskSpace by MMKVDelegate<Long>(524288000L)
    var allowDebug by MMKVDelegate<Boolean>(false)

    // Other names under which callers read the settings above.
    /** The storage root itself (not the app's folder under it, see PathUtils2.getRootDir). */
    val rootDir: String
        get() = rootDir2
    /**
     * The JvmName keeps this function from clashing with the getRootDir accessor generated for the
     * rootDir property.
     */
    @JvmName("rootDirPath")
    fun getRootDir(): String = rootDir2

}
