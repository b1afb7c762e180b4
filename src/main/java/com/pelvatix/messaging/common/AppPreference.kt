/*
 * Declares a typed key-value preference store: overloaded put methods write strings, numbers,
 * booleans and string lists, and matching getters read them back by key, along with device and
 * version values and a first-launch flag.
 */
package com.pelvatix.messaging.common

interface AppPreference {

    fun put(key: String, value: String)

    fun put(key: String, value: Int)

    fun put(key: String, value: Long)

    fun put(key: String, value: Boolean)

    fun put(key: String, value: Float)

    fun getString(key: String): String

    fun getLong(key: String): Long

    /**
     * The single-argument getters leave any fallback to the implementation, while these overloads
     * take the fallback from the caller.
     */
    fun getLong(key: String, defaultValue: Long): Long

    fun getBoolean(key: String): Boolean

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getInt(key: String): Int

    fun getInt(key: String, defaultValue: Int): Int

    fun getFloat(key: String,  defaultValue: Float): Float

    fun removeSettings(key: String)

    fun clear()

    fun getString(key: String, defaultValue:String): String

    var isFirstLaunch: Boolean

    fun getStringList(key: String): List<String>

    fun put(key: String, value: List<String>)

    val deviceId: String

    val versionCode:Long

    val versionName:String

    /**
     * Its signature takes nothing and returns nothing, so any output goes somewhere other than the
     * caller.
     */
    fun dumpValues()

}
