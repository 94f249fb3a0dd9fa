package com.evtelix.jpFiftyTone.utils

import android.content.Context
import com.blankj.utilcode.util.FileUtils

/**
 * The app's cache: its internal and external cache folders.
 */
object CacheUtil {
    /** The size of the cache in megabytes, e.g. "1.5M". */
    fun getCacheSize(context: Context): String =
        "%.1fM".format(dirs(context).sumOf { FileUtils.getLength(it) } / 1024.0 / 1024.0)

    fun clearCache(context: Context) {
        dirs(context).forEach { FileUtils.deleteAllInDir(it) }
    }

    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)
}
