package com.evtelix.jpFiftyTone.utils

/**
 * Holds one instance made by creator from an argument (e.g. a Context). getInstance(arg) makes it on
 * the first call; instance and getInstance() then return it, and throw if it was never made.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var mInstance: T? = null

    fun getInstance(arg: A): T {
        mInstance?.let { return it }
        return synchronized(this) {
            mInstance ?: creator!!(arg).also {
                mInstance = it
                creator = null
            }
        }
    }

    fun getInstance(): T = mInstance ?: throw IllegalStateException("getInstance(arg) must be called first")

    val instance: T
        @JvmName("instance") get() = getInstance()
}
