// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core

import java.io.Serializable

/** Read-only string key/value data carried by a request and its download. */
open class Extras(protected val data: Map<String, String>) : Serializable {

    val map: Map<String, String>
        get() = data.toMap()

    val size: Int
        get() = data.size

    fun isEmpty(): Boolean = data.isEmpty()

    fun isNotEmpty(): Boolean = data.isNotEmpty()

    fun getString(key: String, defaultValue: String): String = data[key] ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = data[key]?.toIntOrNull() ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long = data[key]?.toLongOrNull() ?: defaultValue

    fun getFloat(key: String, defaultValue: Float): Float = data[key]?.toFloatOrNull() ?: defaultValue

    fun getDouble(key: String, defaultValue: Double): Double = data[key]?.toDoubleOrNull() ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = data[key]?.toBooleanStrictOrNull() ?: defaultValue

    open fun copy(): Extras = Extras(data.toMap())

    fun toMutableExtras(): MutableExtras = MutableExtras(data.toMutableMap())

    override fun equals(other: Any?): Boolean = other is Extras && other.data == data

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = data.toString()

    companion object {
        @JvmStatic
        val emptyExtras: Extras = Extras(emptyMap())
    }
}
