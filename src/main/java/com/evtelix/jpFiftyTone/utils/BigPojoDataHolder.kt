package com.evtelix.jpFiftyTone.utils

/**
 * Hands objects too big for an Intent from one screen to the next, by key, in memory.
 */
class BigPojoDataHolder private constructor() {
    private val dataMap = HashMap<String, Any?>()

    fun saveData(key: String, data: Any?) {
        dataMap[key] = data
    }

    /** Returns the object saved under key, or null. It stays until saved over. */
    fun getData(key: String): Any? = dataMap[key]

    companion object {
        val instance: BigPojoDataHolder = BigPojoDataHolder()
            @JvmName("instance") get

        fun getInstance(): BigPojoDataHolder = instance
    }
}
