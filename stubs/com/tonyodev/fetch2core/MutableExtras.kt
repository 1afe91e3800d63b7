// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core

/** Extras that can be filled before they are handed to a request. */
class MutableExtras @JvmOverloads constructor(
    private val mutableData: MutableMap<String, String> = mutableMapOf()
) : Extras(mutableData) {

    fun putString(key: String, value: String) {
        mutableData[key] = value
    }

    fun putInt(key: String, value: Int) {
        mutableData[key] = value.toString()
    }

    fun putLong(key: String, value: Long) {
        mutableData[key] = value.toString()
    }

    fun putFloat(key: String, value: Float) {
        mutableData[key] = value.toString()
    }

    fun putDouble(key: String, value: Double) {
        mutableData[key] = value.toString()
    }

    fun putBoolean(key: String, value: Boolean) {
        mutableData[key] = value.toString()
    }

    fun clear() {
        mutableData.clear()
    }

    fun toExtras(): Extras = Extras(mutableData.toMap())

    override fun copy(): Extras = MutableExtras(mutableData.toMutableMap())
}
