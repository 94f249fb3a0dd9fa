package com.evtelix.jpFiftyTone.utils

import android.content.Context

/**
 * A SharedPreferences file by name. put stores String, Int, Long, Float and Boolean as such,
 * anything else as its string, and null removes the key.
 */
class SharedPreferencesHelper(context: Context, fileName: String) {
    private val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** helper[key] = value, same as put. */
    operator fun set(key: String, value: Any?) = put(key, value)

    /**
     * The value stored under key, of the type it was put with, or defaultObject if there is none.
     */
    fun getSharedPreference(key: String, defaultObject: Any): Any = sp.all[key] ?: defaultObject
}
